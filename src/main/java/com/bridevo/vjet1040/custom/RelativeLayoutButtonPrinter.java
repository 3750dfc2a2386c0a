/*
 * Replaces an inflated RelativeLayout placeholder with a square, clickable button that has a
 * width-scaled label. The constructor moves the placeholder's children into this view, stops them
 * from handling clicks or focus, and puts this view into the parent at the placeholder's index and
 * id. The setters then update children by id, and onMeasure sets only the label size before
 * forcing the square.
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

public class RelativeLayoutButtonPrinter extends RelativeLayout {

    /**
     * Works only when the context is an Activity holding a RelativeLayout with id resid; otherwise
     * this view stays empty.
     */
    public RelativeLayoutButtonPrinter(Context context, int resid) {
        super(context);
        if(context instanceof Activity) {
            Activity parent = (Activity)context;
            View v = parent.findViewById(resid);
            if(v instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout)v;
                ViewGroup.LayoutParams lp = rl.getLayoutParams();

                // Reusing the placeholder's layout params keeps the size and rules the parent gave
                // it.
                super.setLayoutParams(lp);
                // 创建一个 Button 实例，以获取 StateList 中的颜色
                Button bt = new Button(context);

                // 将原布局的子视图移到本按钮中
                while (rl.getChildCount() > 0) {
                    // Children are pulled from index 0 until none remain, since removals shift
                    // indices.
                    View vchild = rl.getChildAt(0);
                    rl.removeViewAt(0);
                    super.addView(vchild);
                    if (vchild instanceof TextView) {
                        // 使用 bt 中的颜色
                        TextView tv = (TextView) vchild;
                        // Uses the default Button text colors, with all their states.
                        tv.setTextColor(bt.getTextColors());
                    }
                    vchild.setClickable(false);
                    vchild.setFocusable(false);
                    vchild.setFocusableInTouchMode(false);
                }
                rl.removeAllViews();

                // This view alone takes clicks and focus, and touch-mode focus stays off so one
                // tap clicks.
                this.setClickable(true);
                this.setFocusable(true);
                this.setFocusableInTouchMode(false);
                // 用本按钮替换原布局
                ViewGroup vp = (ViewGroup) rl.getParent();
                int index = vp.indexOfChild(rl);
                vp.removeView(rl);
                vp.addView(this, index);
                // The id moves over after the placeholder is removed, so lookups by resid find
                // this view.
                this.setId(resid);

                return;
            }
        }
    }

    /**
     * Silently skips ids that are missing or not TextViews; the typeface is loaded from assets
     * each time.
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
     * Ignored for a missing id or a view that is not an ImageView.
     */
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
     * Only the width is read; the height spec is ignored and the result is a width-by-width
     * square.
     */
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Integer division first: width 725 gives (int)(72 * 1.25) = 90 px, and widths under 10
        // give 0.
        int text_size = (int) (width/10*1.25);
        TextView text_on_button_printer = (TextView) this.findViewById(R.id.text_on_button_printer);
        text_on_button_printer.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size);

        super.onMeasure(MeasureSpec.makeMeasureSpec(
                width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }

}
