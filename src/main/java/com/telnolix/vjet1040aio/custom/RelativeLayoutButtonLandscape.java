/*
 * Replaces a RelativeLayout already shown in an Activity with one clickable view that has the same
 * id and position, moving its children over the same way RelativeLayoutButton does. The setters
 * update children by id. In onMeasure the view fills the given width, but its height is half the
 * width less a 10 dp gap. For two BUILD_OF_AGENT values the height equals the width.
 */
package com.telnolix.vjet1040aio.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolix.vjet1040aio.R;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;

public class RelativeLayoutButtonLandscape extends RelativeLayout {

	public RelativeLayoutButtonLandscape(Context context, int resId) {
		super(context);

		// Returns early, leaving an empty unattached view, when the context is not an Activity or
		// resId does not name a RelativeLayout.
		if (!(context instanceof Activity))
			return;
		View found = ((Activity) context).findViewById(resId);
		if (!(found instanceof RelativeLayout))
			return;
		RelativeLayout RL = (RelativeLayout) found;

		setLayoutParams(RL.getLayoutParams());

		Button button = new Button(context);
		// Index 0 is taken each time because removal shifts the rest down. The children lose
		// clickability so touches reach this view.
		while (RL.getChildCount() > 0) {
			View v = RL.getChildAt(0);
			RL.removeViewAt(0);
			addView(v);
			if (v instanceof TextView)
				((TextView) v).setTextColor(button.getTextColors());
			v.setClickable(false);
			v.setFocusable(false);
			v.setFocusableInTouchMode(false);
		}
		RL.removeAllViews();
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(false);
		ViewGroup parent = (ViewGroup) RL.getParent();
		int index = parent.indexOfChild(RL);

		parent.removeView(RL);
		parent.addView(this, index);

		setId(resId);
	}

	public void setText(int viewId, CharSequence str) {
		View v = findViewById(viewId);
		if ((v == null) || (!(v instanceof TextView)))
			return;
		TextView text = (TextView) v;

		Typeface face = Typeface.createFromAsset(text.getContext().getAssets(),
				"fonts/segoe_ui_light.ttf");
		text.setTypeface(face);

		text.setText(str);
	}

	public void setImageDrawable(int viewId, Drawable drawable) {
		View v = findViewById(viewId);
		if ((v == null) || (!(v instanceof ImageView)))
			return;

		((ImageView) v).setImageDrawable(drawable);
	}

	public void setImageResource(int viewId, int resId) {
		View v = findViewById(viewId);
		if ((v == null) || (!(v instanceof ImageView)))
			return;

		((ImageView) v).setImageResource(resId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		 int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					10, getResources().getDisplayMetrics());
		 // With a width of 500 px at density 2: space is 20, partSpace is 240, unit is 24, the
		 // icon is 120 px tall, the title text is 30 px, and the measured size is 500 by 240.
		 int partSpace = (parentWidth - space) / 2;
		 
		 //Device_T127 square
		if ((ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Tidirefi_T127P)
				|| (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Tidirefi_T127E)) {
			partSpace = parentWidth;
		}

		 // unit is a tenth of the measured height. The icon gets five units and the text size is
		 // five quarters of a unit, in pixels.
		 int unit = partSpace / 10;
		
		 ImageView iconButton = (ImageView) findViewById(R.id.imageView_Icon);
		 RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconButton
		 .getLayoutParams();
		 lp.height = unit * 5;
		 iconButton.setLayoutParams(lp);

		 TextView textButton = (TextView) findViewById(R.id.tv_Title);
		 textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 5 / 4);
		 textButton.setTextColor(getResources().getColor(
					R.color.color_text_common));

		super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(partSpace, MeasureSpec.EXACTLY));
	}

}
