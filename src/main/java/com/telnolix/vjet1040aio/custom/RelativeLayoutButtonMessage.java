/*
 * Replaces an Activity's RelativeLayout with a clickable container, as the other button layouts
 * do: the children are moved over and made non-clickable, and the old position and id are reused.
 * onMeasure makes the view a square of the given width. It sizes the icon_button_message and
 * text_button_message children as fixed fractions of that width.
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

public class RelativeLayoutButtonMessage extends RelativeLayout {

	public RelativeLayoutButtonMessage(Context context, int resId) {
		super(context);
		// Construction stops early, leaving an empty unattached view, if the context is not an
		// Activity or resId does not name a RelativeLayout.
		if (!(context instanceof Activity))
			return;
		View found = ((Activity) context).findViewById(resId);
		if (!(found instanceof RelativeLayout))
			return;
		RelativeLayout RL = (RelativeLayout) found;

		setLayoutParams(RL.getLayoutParams());

		Button button = new Button(context);
		// Removing index 0 repeatedly drains the list, because each removal shifts the rest down.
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
		// Inserting at the old index keeps the sibling order, and setId below makes lookups by
		// resId reach this view.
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
		 // With a width of 400 px: partSpace is 40, the icon is 240 px tall, the text is 100 px,
		 // and the measured size is 400 by 400.
		 int partSpace = parentWidth / 10;
		
		 ImageView iconButton = (ImageView) findViewById(R.id.icon_button_message);
		 RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconButton
		 .getLayoutParams();
		 lp.height = partSpace * 6;
		 iconButton.setLayoutParams(lp);

		 TextView textButton = (TextView) findViewById(R.id.text_button_message);
		 textButton.setTextColor(getResources().getColor(
				R.color.color_text_button_message));
		 textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, partSpace * 5 / 2);

		super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY));
	}

}
