/*
 * Supplies a fixed tutorial of nine pages to a ViewPager. For each position, instantiateItem
 * inflates that page's layout, applies the font named by Global.fontName to the page's single text
 * view, adds the view to the pager and returns it. The returned view doubles as the page key:
 * isViewFromObject matches it by identity, and destroyItem removes it from the pager. No adapter
 * state is saved.
 */
package com.bridevo.vjet1040.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridevo.vjet1040.Global;
import com.bridevo.vjet1040.R;

public class SwipeMyPagerAdapter extends PagerAdapter {
    /**
     * Holds the most recently inflated page; instantiateItem returns it as the key for the current
     * position.
     */
    View view;

    @Override
    public int getCount() {
        // The count of 9 matches switch cases 0 through 8 below.
        return 9;
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        LayoutInflater inflater = (LayoutInflater) collection.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new typeface is created from assets for every page the pager instantiates.
        Typeface fontface = Typeface.createFromAsset(collection.getContext().getAssets(), Global.fontName);

        int resId = 0;
        // Each position maps to the layout numbered one higher; for example, position 3 inflates
        // swipe_page_indicator_4 and styles tv_PressAllow.
        switch (position) {
            case 0:
                resId = R.layout.swipe_page_indicator_1;
                // Inflating with no parent leaves the page unattached until the addView call below
                // adds it to the pager.
                view = inflater.inflate(resId, null);

                TextView tv_turn_on_printer= (TextView)view.findViewById(R.id.tv_turn_on_printer);
                tv_turn_on_printer.setTypeface(fontface);

                ((ViewPager) collection).addView(view, 0);
                break;
            case 1:
                resId = R.layout.swipe_page_indicator_2;
                view = inflater.inflate(resId, null);

                TextView tv_open_mylan_printer= (TextView)view.findViewById(R.id.tv_open_mylan_printer);
                tv_open_mylan_printer.setTypeface(fontface);

                ((ViewPager) collection).addView(view, 0);
                break;
            case 2:
                resId = R.layout.swipe_page_indicator_3;
                view = inflater.inflate(resId, null);

                TextView tv_tap_on_printer= (TextView)view.findViewById(R.id.tv_tap_on_printer);
                tv_tap_on_printer.setTypeface(fontface);

                ((ViewPager) collection).addView(view, 0);
                break;
            case 3:
                resId = R.layout.swipe_page_indicator_4;
                view = inflater.inflate(resId, null);

                TextView tv_PressAllow= (TextView)view.findViewById(R.id.tv_PressAllow);
                tv_PressAllow.setTypeface(fontface);

                ((ViewPager) collection).addView(view, 0);
                break;
            case 4:
                resId = R.layout.swipe_page_indicator_5;
                view = inflater.inflate(resId, null);

                TextView tv_press_search_automatic= (TextView)view.findViewById(R.id.tv_press_search_automatic);
                tv_press_search_automatic.setTypeface(fontface);

                ((ViewPager) collection).addView(view, 0);
                break;
            // Pages 5 to 8 follow the same pattern: inflate, set the font on the page's one text
            // view, add to the pager.
            case 5:
                resId = R.layout.swipe_page_indicator_6;
                view = inflater.inflate(resId, null);

                TextView tv_wait_for_application= (TextView)view.findViewById(R.id.tv_wait_for_application);
                tv_wait_for_application.setTypeface(fontface);

                ((ViewPager) collection).addView(view, 0);
                break;
            case 6:
                resId = R.layout.swipe_page_indicator_7;
                view = inflater.inflate(resId, null);

                TextView tv_long_taps_on_one= (TextView)view.findViewById(R.id.tv_long_taps_on_one);
                tv_long_taps_on_one.setTypeface(fontface);

                ((ViewPager) collection).addView(view, 0);
                break;
            case 7:
                resId = R.layout.swipe_page_indicator_8;
                view = inflater.inflate(resId, null);

                TextView tv_the_bluetooth_pairing= (TextView)view.findViewById(R.id.tv_the_bluetooth_pairing);
                tv_the_bluetooth_pairing.setTypeface(fontface);

                ((ViewPager) collection).addView(view, 0);
                break;
            // The last page, matching getCount() - 1.
            case 8:
                resId = R.layout.swipe_page_indicator_9;
                view = inflater.inflate(resId, null);

                TextView tv_the_button_of_printer= (TextView)view.findViewById(R.id.tv_the_button_of_printer);
                tv_the_button_of_printer.setTypeface(fontface);

                ((ViewPager) collection).addView(view, 0);
                break;
        }
        // This same view object serves as the key passed to isViewFromObject and destroyItem.
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This is an identity check, which works because each page's key is the page view itself.
        return view == ((View) object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }	
}
