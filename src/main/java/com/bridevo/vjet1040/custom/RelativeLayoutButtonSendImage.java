/*
 * Turns a placeholder RelativeLayout into a clickable button one fifth as tall as it is wide, with
 * an icon and a label scaled from the width. The constructor moves the placeholder's children in
 * and strips their click and focus handling. It then places this view in the parent at the same
 * index and with the same id. onMeasure finds the children through the icon_button_search and
 * text_button_search ids.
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

public class RelativeLayoutButtonSendImage extends RelativeLayout {

    /**
     * Only an Activity context whose layout has a RelativeLayout with id resid triggers the swap;
     * otherwise this view stays empty.
     */
    public RelativeLayoutButtonSendImage(Context context, int resid) {
        super(context);
        if(context instanceof Activity) {
            Activity parent = (Activity)context;
            View v = parent.findViewById(resid);
            if(v instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout)v;
                ViewGroup.LayoutParams lp = rl.getLayoutParams();

                // The placeholder's layout params carry its placement rules over to this view.
                super.setLayoutParams(lp);
                // 创建一个 Button 实例，以获取 StateList 中的颜色
                Button bt = new Button(context);

                // 将原布局的子视图移到本按钮中
                while (rl.getChildCount() > 0) {
                    // Index 0 is read each time because every removal shifts the remaining
                    // children.
                    View vchild = rl.getChildAt(0);
                    rl.removeViewAt(0);
                    super.addView(vchild);
                    if (vchild instanceof TextView) {
                        // 使用 bt 中的颜色
                        TextView tv = (TextView) vchild;
                        // Labels use the default Button color state list.
                        tv.setTextColor(bt.getTextColors());
                    }
                    // Children no longer take clicks or focus, so the wrapper handles all input.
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
                int index = vp.indexOfChild(rl);
                vp.removeView(rl);
                vp.addView(this, index);
                // Set after the swap so findViewById(resid) returns this button.
                this.setId(resid);

                return;
            }
        }
    }

    /**
     * Does nothing for ids that are missing or not TextViews; the typeface is reloaded each call.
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
     * Missing ids and views that are not ImageViews are ignored.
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
     * The height spec is ignored; width alone drives every size.
     */
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width 720 gives 72 * 2 = 144 px.
        int height = (int) (width/10*2);

        // Width 720 gives (int)(72 * 1.5) = 108 px for the icon.
        int height_icon = (int) (width/10*1.5);
        ImageView icon_button_search = (ImageView) this.findViewById(R.id.icon_button_search);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)icon_button_search.getLayoutParams();
        layoutParams.height = height_icon;
        icon_button_search.setLayoutParams(layoutParams);

        // Width 720 gives 72 px text; widths under 10 give 0.
        int text_size = (int) (width/10*1.0);
        TextView text_button_search = (TextView) this.findViewById(R.id.text_button_search);
        text_button_search.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size);

        super.onMeasure(MeasureSpec.makeMeasureSpec(
                width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
