/*
 * Turns a RelativeLayout already in an Activity's layout into one clickable square button. The
 * constructor moves every child into this view, places this view at the same index and id in the
 * parent, and makes the children non-clickable so touches reach the container. The setters update
 * children by id, and onMeasure sizes the icon and title from the width.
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

public class RelativeLayoutButton extends RelativeLayout {

	public RelativeLayoutButton(Context context, int resId) {
		super(context);

		// If the context is not an Activity or resId does not name a RelativeLayout, construction
		// stops here and the view is never attached.
		if (!(context instanceof Activity))
			return;
		View found = ((Activity) context).findViewById(resId);
		if (!(found instanceof RelativeLayout))
			return;
		RelativeLayout RL = (RelativeLayout) found;

		setLayoutParams(RL.getLayoutParams());

		Button button = new Button(context);
		// Always taking index 0 drains the list, because each removal shifts the remaining
		// children down.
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
		// Re-adding at the old index keeps the sibling order. setId below lets later lookups by
		// the same id find this view.
		parent.addView(this, index);

		setId(resId);
	}

	public void setText(int viewId, CharSequence str) {
		View v = findViewById(viewId);
		if ((v == null) || (!(v instanceof TextView)))
			return;
		TextView text = (TextView) v;

		// The font is loaded from assets again on every call.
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
		 // Both dimensions are forced to the width. With a width of 400 px, partSpace is 40, the
		 // icon is 200 px tall and the title text is 50 px.
		 int partSpace = parentWidth / 10;
		
		 ImageView iconButton = (ImageView) findViewById(R.id.imageView_Icon);
		 RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconButton
		 .getLayoutParams();
		 lp.height = partSpace * 5;
		 iconButton.setLayoutParams(lp);

		 TextView textButton = (TextView) findViewById(R.id.tv_Title);
		 textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, partSpace * 5 / 4);
		 textButton.setTextColor(getResources().getColor(
					R.color.color_text_common));

		super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY));
	}

}
