package com.bridevo.vjet1040.adapter;

/**
 * Gives a page indicator one icon resource per page index.
 */
public interface IconPagerAdapter {
    /** Lấy ra icon tại vị trí chỉ định. **/
    int getIconResId(int index);

    /** Lấy tổng số các icon. **/
    int getCount();

}
