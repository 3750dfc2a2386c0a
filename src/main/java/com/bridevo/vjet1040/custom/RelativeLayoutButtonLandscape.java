/*
 * Builds the same kind of placeholder-replacing button as its siblings, but for a wide slot. The
 * height is half of the width that remains after a 10 dp margin. The constructor moves the
 * placeholder's children into this view and takes over its parent slot and id. The setters reach
 * those children by id. onMeasure derives the icon height and text size from that computed height.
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

public class RelativeLayoutButtonLandscape extends RelativeLayout {

    /**
     * Acts only when the context is an Activity holding a RelativeLayout with id resid; otherwise
     * this view stays empty and detached.
     */
    public RelativeLayoutButtonLandscape(Context context, int resid) {
        super(context);
        if(context instanceof Activity) {
            Activity parent = (Activity)context;
            View v = parent.findViewById(resid);
            if(v instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout)v;
                ViewGroup.LayoutParams lp = rl.getLayoutParams();

                // The placeholder's own layout params object is applied so this view fills the
                // same slot.
                super.setLayoutParams(lp);
                // 创建一个 Button 实例，以获取 StateList 中的颜色
                Button bt = new Button(context);

                // 将原布局的子视图移到本按钮中
                while (rl.getChildCount() > 0) {
                    // Children are always taken from index 0, since each removal shifts the
                    // remaining ones down.
                    View vchild = rl.getChildAt(0);
                    rl.removeViewAt(0);
                    super.addView(vchild);
                    if (vchild instanceof TextView) {
                        // 使用 bt 中的颜色
                        TextView tv = (TextView) vchild;
                        // The Button's color state list gives each label the default button colors
                        // for every state.
                        tv.setTextColor(bt.getTextColors());
                    }
                    // Children stop handling clicks and focus, so input goes to this view as a
                    // single button.
                    vchild.setClickable(false);
                    vchild.setFocusable(false);
                    vchild.setFocusableInTouchMode(false);
                }
                rl.removeAllViews();

                this.setClickable(true);
                this.setFocusable(true);
                this.setFocusableInTouchMode(false);
                // 用本按钮替换原布局
                ViewGroup vp = (ViewGroup) rl.getParent();
                // The placeholder's index is kept so sibling order in the parent does not change.
                int index = vp.indexOfChild(rl);
                vp.removeView(rl);
                vp.addView(this, index);
                // Once the placeholder is gone, this view takes its id and later lookups by resid
                // find it.
                this.setId(resid);

                return;
            }
        }
    }

    /**
     * Does nothing for an unknown id or a view that is not a TextView; the typeface is reloaded
     * from assets each call.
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
     * Ignored when the id is missing or is not an ImageView.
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
     * The incoming height spec is ignored; the height comes from the width alone.
     */
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Converts 10 dp to pixels with the display density, for example 20 px at density 2.0.
        int width_margin_pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        // Width 720 at density 2.0 gives (720 - 20) / 2 = 350 px.
        int height = (width-width_margin_pixel)/2;

        // 350 / 10 = 35 in integer math, so the icon gets 175 px.
        int height_icon = (height/10)*5;
        ImageView imageViewIcon = (ImageView) this.findViewById(R.id.test_button_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageViewIcon.getLayoutParams();
        layoutParams.height = height_icon;
        imageViewIcon.setLayoutParams(layoutParams);
        // Gives (int)(35 * 1.25) = 43 px, with the fraction truncated.
        int text_size = (int)((height/10)*1.25);
        TextView text_on_button = (TextView) this.findViewById(R.id.test_button_text2);
        text_on_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size);
        super.onMeasure(MeasureSpec.makeMeasureSpec(
                width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
