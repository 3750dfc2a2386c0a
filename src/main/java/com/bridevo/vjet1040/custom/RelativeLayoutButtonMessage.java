/*
 * Replaces a RelativeLayout placeholder with a square, clickable button that carries an icon above
 * a label sized from the width. The constructor moves the placeholder's children in and disables
 * their own click and focus handling. It then takes the placeholder's slot and id in the parent.
 * onMeasure sets the icon height, the label size and the label color on every pass, so its color
 * choice wins over the color given in the constructor.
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
import com.bridevo.vjet1040.utils.EnumApp;

public class RelativeLayoutButtonMessage extends RelativeLayout {

    /**
     * Acts only for an Activity context whose layout has a RelativeLayout with id resid; in any
     * other case nothing is moved or attached.
     */
    public RelativeLayoutButtonMessage(Context context, int resid) {
        super(context);
        if(context instanceof Activity) {
            Activity parent = (Activity)context;
            View v = parent.findViewById(resid);
            if(v instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout)v;
                ViewGroup.LayoutParams lp = rl.getLayoutParams();

                // Sharing the placeholder's layout params keeps the parent's placement rules for
                // this view.
                super.setLayoutParams(lp);
                // 创建一个 Button 实例，以获取 StateList 中的颜色
                Button bt = new Button(context);

                // 将原布局的子视图移到本按钮中
                while (rl.getChildCount() > 0) {
                    // Index 0 is read each time because removing a child shifts the others down.
                    View vchild = rl.getChildAt(0);
                    // Detaching first is required, since a view cannot be added while it still has
                    // a parent.
                    rl.removeViewAt(0);
                    super.addView(vchild);
                    if (vchild instanceof TextView) {
                        // 使用 bt 中的颜色
                        TextView tv = (TextView) vchild;
                        tv.setTextColor(bt.getTextColors());
                    }
                    // Without this, a clickable child would take the touch and this button would
                    // not get the click.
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
                // Setting resid after the swap lets code that looks up that id get this button
                // instead of the removed placeholder.
                this.setId(resid);

                return;
            }
        }
    }

    /**
     * Silently skips an id that is absent or not a TextView; the font asset is loaded again on
     * each call.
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
     * Missing ids and non-ImageView targets are ignored.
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
     * Forces a width-by-width square and never reads the parent's height spec.
     */
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width 720 gives 72 * 6 = 432 px; a width under 10 gives 0.
        int height_icon = (width/10)*6;
        ImageView imageViewIcon = (ImageView) this.findViewById(R.id.icon_button_message);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageViewIcon.getLayoutParams();
        layoutParams.height = height_icon;
        imageViewIcon.setLayoutParams(layoutParams);
        // Width 720 gives (int)(72 * 2.5) = 180 px for the label.
        int text_size = (int)((width/10)*2.5);
        TextView text_on_button = (TextView) this.findViewById(R.id.text_button_message);

        // Chooses white or blue only from the EnumApp.BuildOfAgent value in Global.builOfAgent,
        // and runs on every measure pass.
        if( Global.builOfAgent == EnumApp.BuildOfAgent.Domino)
            text_on_button.setTextColor(getResources().getColor(R.color.white));
        else
            text_on_button.setTextColor(getResources().getColor(R.color.blue_bluetooth));

        text_on_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size);
        // The computed sizes are passed as EXACTLY specs so the RelativeLayout lays out its
        // children inside that square.
        super.onMeasure(MeasureSpec.makeMeasureSpec(
                width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }

}
