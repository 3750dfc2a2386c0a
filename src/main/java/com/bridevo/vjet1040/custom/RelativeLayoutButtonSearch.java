/*
 * Turns a placeholder RelativeLayout into a wide, short clickable button with an icon and a label,
 * both scaled from the width. The constructor moves the placeholder's children into this view and
 * makes them ignore clicks and focus. It then puts this view at the placeholder's index in the
 * parent and gives it the placeholder's id. onMeasure derives the button height, icon height and
 * text size from the width alone.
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

public class RelativeLayoutButtonSearch extends RelativeLayout {

    /**
     * Acts only for an Activity context in which resid is a RelativeLayout; otherwise this view is
     * left empty and detached.
     */
    public RelativeLayoutButtonSearch(Context context, int resid) {
        super(context);
        if(context instanceof Activity) {
            Activity parent = (Activity)context;
            View v = parent.findViewById(resid);
            if(v instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout)v;
                ViewGroup.LayoutParams lp = rl.getLayoutParams();

                // The placeholder's layout params are reused so this view keeps its slot's rules.
                super.setLayoutParams(lp);
                // 创建一个 Button 实例，以获取 StateList 中的颜色
                Button bt = new Button(context);

                // 将原布局的子视图移到本按钮中
                while (rl.getChildCount() > 0) {
                    // Each pass takes index 0, since removing a child shifts the rest down.
                    View vchild = rl.getChildAt(0);
                    rl.removeViewAt(0);
                    super.addView(vchild);
                    if (vchild instanceof TextView) {
                        // 使用 bt 中的颜色
                        TextView tv = (TextView) vchild;
                        // Labels get the default Button color state list.
                        tv.setTextColor(bt.getTextColors());
                    }
                    // Children give up input so the whole area clicks as one button.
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
                // Reinserting at the saved index keeps this view's place among its siblings.
                int index = vp.indexOfChild(rl);
                vp.removeView(rl);
                vp.addView(this, index);
                this.setId(resid);

                return;
            }
        }
    }

    /**
     * Ignores ids that are absent or not TextViews; the typeface asset is loaded on each call.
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
     * Does nothing for a missing id or a view that is not an ImageView.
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
     * The parent's height spec is never read; every size comes from the width.
     */
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width 720 gives a 72 px button height.
        int height = (int) (width/10*1);

        // Width 720 gives (int)(72 * 1.5) = 108 px for the icon.
        int height_icon = (int) (width/10*1.5);
        ImageView icon_button_search = (ImageView) this.findViewById(R.id.icon_button_search);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)icon_button_search.getLayoutParams();
        layoutParams.height = height_icon;
        icon_button_search.setLayoutParams(layoutParams);

        // Width 720 gives (int)(72 * 0.5) = 36 px; any width under 10 gives 0.
        int text_size = (int) (width/10*0.5);
        TextView text_button_search = (TextView) this.findViewById(R.id.text_button_search);
        text_button_search.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size);

        super.onMeasure(MeasureSpec.makeMeasureSpec(
                width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
