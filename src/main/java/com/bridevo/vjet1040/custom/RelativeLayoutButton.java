/*
 * Turns a RelativeLayout already inflated in an Activity into one clickable, square button whose
 * contents scale with its width. The constructor moves the placeholder's children into this view
 * and gives text children the default Button text colors. It stops the children from taking clicks
 * or focus, then puts this view into the placeholder's slot under the same id. The setters then
 * reach the moved children by id, and onMeasure resizes the icon and label on every layout pass.
 */
package com.bridevo.vjet1040.custom;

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

import com.bridevo.vjet1040.Global;
import com.bridevo.vjet1040.R;

public class RelativeLayoutButton extends RelativeLayout {

    /**
     * Does anything only when the context is an Activity whose layout holds a RelativeLayout with
     * id resid; otherwise this view stays empty and unattached.
     */
    public RelativeLayoutButton(Context context, int resid) {
        super(context);
        if(context instanceof Activity) {
            Activity parent = (Activity)context;
            View v = parent.findViewById(resid);
            if(v instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout)v;
                ViewGroup.LayoutParams lp = rl.getLayoutParams();

                // Reusing the placeholder's layout params keeps the same size and placement rules
                // in the parent.
                super.setLayoutParams(lp);
                // 创建一个 Button 实例，以获取 StateList 中的颜色
                Button bt = new Button(context);

                // 将原布局的子视图移到本按钮中
                while (rl.getChildCount() > 0) {
                    // Index 0 is always taken because each removal shifts the rest down, so the
                    // loop ends when the placeholder is empty.
                    View vchild = rl.getChildAt(0);
                    // A view must leave its old parent before addView, or Android throws
                    // IllegalStateException.
                    rl.removeViewAt(0);
                    super.addView(vchild);
                    if (vchild instanceof TextView) {
                        // 使用 bt 中的颜色
                        TextView tv = (TextView) vchild;
                        tv.setTextColor(bt.getTextColors());
                    }
                    // Children give up clicks and focus so touches and focus land on this wrapper
                    // as one button.
                    vchild.setClickable(false);
                    vchild.setFocusable(false);
                    vchild.setFocusableInTouchMode(false);
                }
                rl.removeAllViews();

                this.setClickable(true);
                this.setFocusable(true);
                // Keeping touch-mode focus off lets a tap click at once instead of only focusing.
                this.setFocusableInTouchMode(false);
                // 用本按钮替换原布局
                ViewGroup vp = (ViewGroup) rl.getParent();
                int index = vp.indexOfChild(rl);
                vp.removeView(rl);
                vp.addView(this, index);
                // The id is set after the placeholder has left the tree, so findViewById(resid)
                // finds this button.
                this.setId(resid);

                return;
            }
        }
    }

    /**
     * An id that is missing or not a TextView is ignored; the Global.fontName typeface is loaded
     * from assets on each call.
     */
    public void setText(int id, CharSequence text) {
        View v = this.findViewById(id);
        if(v != null && v instanceof TextView  ) {
            Typeface fontface = Typeface.createFromAsset(((TextView) v).getContext().getAssets(), Global.fontName);
            ((TextView) v).setTypeface(fontface);
            ((TextView) v).setText(text);
        }
    }

    /**
     * With show false the label becomes GONE; show true leaves its visibility as it was.
     */
    public void setText(int id, CharSequence text, boolean show) {
        View v = this.findViewById(id);
        if(v != null && v instanceof TextView  ) {
            Typeface fontface = Typeface.createFromAsset(((TextView) v).getContext().getAssets(), Global.fontName);
            ((TextView) v).setTypeface(fontface);
            ((TextView) v).setText(text);
            if(!show) {
                ((TextView) v).setVisibility(View.GONE);
            }
        }
    }

    public void setImageDrawable(int id, Drawable drawable) {
        View v = this.findViewById(id);
        if(v != null && v instanceof ImageView) {
            ((ImageView) v).setImageDrawable(drawable);
        }
    }

    public void setImageResource(int id, int image_resource_id) {
        View v = this.findViewById(id);
        if(v != null && v instanceof ImageView) {
            ((ImageView) v).setImageResource(image_resource_id);
        }
    }

    /**
     * Only the width of the parent's spec is used; the height spec is ignored and the view is
     * forced to width by width.
     */
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division runs first: width 725 gives 72 * 5 = 360 px, and any width under 10
        // gives 0.
        int height_icon = (width/10)*5;
        ImageView imageViewIcon = (ImageView) this.findViewById(R.id.test_button_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageViewIcon.getLayoutParams();
        layoutParams.height = height_icon;
        // The icon params change before super.onMeasure, so the icon is measured at its new height
        // in this same pass.
        imageViewIcon.setLayoutParams(layoutParams);
        // Width 725 gives (int)(72 * 1.25) = 90 px; pixel units ignore the user's font scale.
        int text_size = (int)((width/10)*1.25);
        TextView text_on_button = (TextView) this.findViewById(R.id.test_button_text2);
        text_on_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size);
        super.onMeasure(MeasureSpec.makeMeasureSpec(
                width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }

}
