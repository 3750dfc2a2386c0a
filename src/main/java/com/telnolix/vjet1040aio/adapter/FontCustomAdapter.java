/*
 * Supplies a dropdown list of FontCustomModel entries. Each row uses the platform's simple
 * dropdown item layout and shows the font's name drawn in that font itself, loaded from the
 * model's file path. Count, items and ids come straight from the list passed in, and the item id
 * is the position.
 */
package com.telnolix.vjet1040aio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.telnolix.vjet1040aio.R;
import com.telnolix.vjet1040aio.model.FontCustomModel;

import java.util.List;

public class FontCustomAdapter extends BaseAdapter {

    private Context mContext;
    private List<FontCustomModel> listFont;

    public FontCustomAdapter(Context context, List<FontCustomModel> listFont) {
        mContext = context;
        this.listFont = listFont;
    }

    @Override
    public int getCount() {
        // The adapter holds the caller's list by reference, so changes to that list show up here
        // once the list view refreshes.
        return listFont.size();
    }

    @Override
    public Object getItem(int pos) {
        return listFont.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewgroup) {
        View view_Array = view;

        // A recycled view is reused as is, and only its typeface, colour and text are reset below.
        if (view_Array == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view_Array = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, viewgroup, false);
        }

        if (view_Array != null) {
            CheckedTextView txt_Font = (CheckedTextView) view_Array.findViewById(android.R.id.text1);

            // A Typeface is created from the file path on every bind, so scrolling reloads the
            // font file each time a row is shown.
            Typeface myTypeface = Typeface.createFromFile(listFont.get(pos).getFontPath());
            txt_Font.setTypeface(myTypeface);

            // Every row gets the same inverse text colour whichever font it shows.
            int colorCode = mContext.getResources().getColor(R.color.color_text_common_inverse);
            txt_Font.setTextColor(colorCode);
            txt_Font.setText(listFont.get(pos).getFontName());
        }
        return view_Array;
    }
}
