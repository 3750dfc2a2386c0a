/*
 * Turns a RelativeLayout already inflated in an activity into a single clickable, button-like
 * view. The constructor moves the layout's children into this view and swaps this view into the
 * layout's place under the same id; the setters then update those children by id. onMeasure sizes
 * the icon, the title text and this view's own height from the width it is given.
 */
package com.telnolix.vjet1040aio.utils;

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

public class RelativeLayoutButtonSearch extends RelativeLayout {

    public RelativeLayoutButtonSearch(Context context, int layoutId) {
        super(context);

        // Without an Activity, or without a RelativeLayout under layoutId, construction stops
        // early and this view is left empty and not attached.
        if (!(context instanceof Activity))
            return;

        Activity activity = (Activity) context;

        View view = activity.findViewById(layoutId);
        if (!(view instanceof RelativeLayout))
            return;

        RelativeLayout layout = (RelativeLayout) view;

        setLayoutParams(layout.getLayoutParams());

        Button Btn = new Button(context);

        while (layout.getChildCount() > 0) {
            View child = layout.getChildAt(0);
            // A view may have only one parent, so each child is removed before addView; index 0 is
            // always taken because each removal shifts the rest down.
            layout.removeViewAt(0);
            addView(child);

            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // Gives each text child the text color list of a plain Button.
                textView.setTextColor(Btn.getTextColors());
            }

            // Children give up clicks and focus so that touches and focus land on this container.
            child.setClickable(false);
            child.setFocusable(false);
            child.setFocusableInTouchMode(false);
        }

        layout.removeAllViews();
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(false);

        ViewGroup parent = (ViewGroup) layout.getParent();
        // The original index is kept so this view sits where the layout was among its siblings;
        // setId afterwards lets findViewById(layoutId) return this view.
        int index = parent.indexOfChild(layout);
        parent.removeView(layout);
        parent.addView(this, index);
        setId(layoutId);
    }

    public void setText(int textViewId, CharSequence text) {
        View Tv = findViewById(textViewId);
        if (Tv != null && Tv instanceof TextView) {
            TextView t = (TextView) Tv;
            t.setTypeface(Typeface.createFromAsset(t.getContext().getAssets(), "fonts/segoe_ui_light.ttf"));
            t.setText(text);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The title color switches between two app colors before the enabled state itself changes.
        View Tv = findViewById(R.id.tv_Title);
        if (Tv != null && Tv instanceof TextView) {
            if (enabled) {
                TextView t = (TextView) Tv;
                t.setTextColor(this.getResources().getColor(R.color.color_text_common));
            } else {
                TextView t = (TextView) Tv;
                t.setTextColor(this.getResources().getColor(R.color.color_common));
            }
        }
        super.setEnabled(enabled);
    }

    public void setImageDrawable(int imageViewId, Drawable drawable) {
        View Iv = findViewById(imageViewId);
        if (Iv != null && Iv instanceof ImageView) {
            ImageView t = (ImageView) Iv;
            t.setImageDrawable(drawable);
        }
    }

    public void setImageResource(int imageViewId, int resourceID) {
        View Iv = findViewById(imageViewId);
        if (Iv != null && Iv instanceof ImageView) {
            ImageView t = (ImageView) Iv;
            t.setImageResource(resourceID);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // All sizes come from a tenth of the given width, computed by int division: width 1085
        // gives unit 108, icon height 162, title text 54 px and own height 108.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        double unit = parentWidth / 10;
        double ImagesView_Icon = unit * 1.5;
        double TextView_Title = unit * 0.5;

        // Both imageView_Icon and tv_Title must be among the moved children, since they are used
        // without a null check.
        ImageView Img = (ImageView) findViewById(R.id.imageView_Icon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) Img.getLayoutParams();
        layoutParams.height = (int) ImagesView_Icon;
        Img.setLayoutParams(layoutParams);

        TextView Tv = (TextView) findViewById(R.id.tv_Title);
        Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TextView_Title);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);

        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (unit * 1.0), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
