/*
 * Wraps an existing RelativeLayout from an activity's view tree in a clickable container that
 * behaves as one button. The constructor moves the found layout's children into itself and takes
 * the layout's place and id in its parent. The setters then reach those children by their own ids,
 * and onMeasure derives the icon height, title text size and own height from the given width.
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

public class RelativeLayoutButtonSendImage extends RelativeLayout {

    /**
     * If the context is not an Activity, or the id does not name a RelativeLayout, the constructor
     * returns early and leaves an empty layout that is attached nowhere.
     */
    public RelativeLayoutButtonSendImage(Context context, int btnId) {
        super(context);
        if (!(context instanceof Activity)){
            return;
        }
        View view = ((Activity) context).findViewById(btnId);
        if (!(view instanceof RelativeLayout)){
            return;
        }

        RelativeLayout layout = (RelativeLayout) view;
        setLayoutParams(layout.getLayoutParams());
        Button temp = new Button(context);
        // Each child is detached before it is added, because an Android view may have only one
        // parent. Index 0 is read on every pass because each removal shifts the remaining children
        // down.
        while (layout.getChildCount() > 0){
            View childView = layout.getChildAt(0);
            layout.removeViewAt(0);
            addView(childView);
            // The throwaway Button supplies its default text colour state list, so moved texts
            // take on button colours.
            if (childView instanceof TextView){
                ((TextView) childView).setTextColor(temp.getTextColors());
            }

            // Children stop taking clicks and focus, so touches and focus land on this wrapper
            // instead.
            childView.setClickable(false);
            childView.setFocusable(false);
            childView.setFocusableInTouchMode(false);
        }
        layout.removeAllViews();
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(false);

        // Reinserting at the same index keeps the wrapper in the old layout's position. setId runs
        // after the old layout is removed, so only one view carries the id.
        ViewGroup parent = (ViewGroup) layout.getParent();
        int index = parent.indexOfChild(layout);
        parent.removeView(layout);
        parent.addView(this, index);
        setId(btnId);
    }

    public void setText(int tvId, CharSequence text){
        View view = findViewById(tvId);
        if (view == null || !(view instanceof TextView)){
            return;
        }
        ((TextView) view).setTypeface(Typeface.createFromAsset(((TextView) view).getContext().getAssets(), "fonts/segoe_ui_light.ttf"));
        ((TextView) view).setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The title colour switches before the enabled state itself changes. If there is no title
        // view, the colour is left as it is.
        View view = this.findViewById(R.id.tv_Title);
        if (view == null || !(view instanceof TextView)){
        }else {
            if (enabled){
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_text_common));
            }else {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_common));
            }
        }
        super.setEnabled(enabled);
    }

    public void setImageDrawable(int imageId, Drawable drawable){
        View view = findViewById(imageId);
        if (view == null || !(view instanceof ImageView)){
            return;
        }
        ((ImageView) view).setImageDrawable(drawable);
    }

    public void setImageResource(int imageId, int resourceId){
        View view = findViewById(imageId);
        if (view == null || !(view instanceof ImageView)){
            return;
        }
        ((ImageView) view).setImageResource(resourceId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division runs before widening to double: a width of 725 gives 72, so the icon
        // height is 108, the text is 72 px and the height is 144.
        double numbersize = width / 10;
        ImageView imgIcon = (ImageView) findViewById(R.id.imageView_Icon);
        RelativeLayout.LayoutParams paramsImage = (LayoutParams) imgIcon.getLayoutParams();
        paramsImage.height = (int) (3 * numbersize / 2);
        imgIcon.setLayoutParams(paramsImage);

        TextView tvTitle = (TextView) findViewById(R.id.tv_Title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (numbersize));

        // Height is fixed at a fifth of the width
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (2 * numbersize), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
