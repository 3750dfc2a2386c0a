/*
 * Turns an existing RelativeLayout in the current Activity into one clickable button view. It
 * moves every child of the original into itself, takes over the original's layout params, index in
 * its parent and id, and then removes the original. Callers set text or images on the moved
 * children by id. onMeasure forces a 4:1 width-to-height shape and sizes the label text from that
 * height.
 */
package com.telnolix.vjet1040aio;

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

public class RelativeLayoutButtonOperationLandscape extends RelativeLayout {

    /**
     * If the context is not an Activity, or the id does not resolve to a RelativeLayout, the
     * constructor returns early. The result is an empty view that is not attached to anything.
     */
    public RelativeLayoutButtonOperationLandscape(Context context, int resUIRelativeLayoutButtonOperation) {
        super(context);

        if (!(context instanceof Activity))
            return;
        View viewRelativeLayout = ((Activity) context).findViewById(resUIRelativeLayoutButtonOperation);
        if (!(viewRelativeLayout instanceof RelativeLayout))
            return;
        RelativeLayout relativeLayout = (RelativeLayout) viewRelativeLayout;

        // copy LayoutParams ## add LayoutParams
        setLayoutParams(relativeLayout.getLayoutParams());

        // This Button is never attached. It only supplies the platform's default button text
        // colors, which are copied onto each TextView child.
        Button button_1 = new Button(context);
        /////// copy child view ## move child and add it to another view
        while (relativeLayout.getChildCount() > 0) {
            // The child at index 0 is taken on every pass because removing it shifts the rest
            // down, and the loop ends once the original is empty.
            View child = relativeLayout.getChildAt(0);

            relativeLayout.removeViewAt(0);
            addView(child);

            if (child instanceof TextView)
                ((TextView) child).setTextColor(button_1.getTextColors());

            // Children stop taking clicks and focus, so touches fall through to this wrapper and
            // its single click listener.
            child.setClickable(false);
            child.setFocusable(false);
            child.setFocusableInTouchMode(false);
        }

        relativeLayout.removeAllViews();

        // set event-listener ## set
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(false);

        // replace RelativeLayout in place ## set ID
        ViewGroup parent = (ViewGroup) relativeLayout.getParent();
        // The index is read before the original is removed, so the wrapper goes into exactly the
        // same slot among its siblings.
        int indexInParent = parent.indexOfChild(relativeLayout);

        parent.removeView(relativeLayout);
        parent.addView(this, indexInParent);

        // The id is set only after the original has left the tree, so later findViewById calls
        // with this id find the wrapper.
        setId(resUIRelativeLayoutButtonOperation);
    }

    /**
     * Only a TextView child is changed; a missing id or another view type is silently ignored. The
     * font asset is loaded again on every call.
     */
    public void setText(int id, CharSequence text) {
        View view = findViewById(id);
        if (view != null && view instanceof TextView) {
            TextView textView = (TextView) view;

            Typeface type = Typeface.createFromAsset(textView.getContext().getAssets(),  "fonts/segoe_ui_light.ttf");
            textView.setTypeface(type);
            textView.setText(text);
        }
    }

    public void setImageDrawable(int id, Drawable drawable) {
        View view = findViewById(id);
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    public void setImageResource(int id, int resId) {
        View view = findViewById(id);
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    /**
     * The label text is resized on every measure pass. Example: a width of 1000 gives a height of
     * 250, and (250/10)*4 = 100 px text. A child with id text_on_button must exist.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screen_width = MeasureSpec.getSize(widthMeasureSpec);
        int screen_height = (screen_width/4);
        int txtsize_onbutton = ((screen_height/10)*4);

        TextView txtview_on_button=(TextView)findViewById(R.id.text_on_button);
        txtview_on_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtsize_onbutton);
        txtview_on_button.setTextColor(getResources().getColor( R.color.color_text_common));

        super.onMeasure(MeasureSpec.makeMeasureSpec(screen_width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(screen_height, MeasureSpec.EXACTLY));
    }
}
