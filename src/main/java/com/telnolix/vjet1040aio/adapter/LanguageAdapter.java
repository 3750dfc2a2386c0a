/*
 * Supplies dropdown rows for a list of LanguageModel entries. Each row is the platform's simple
 * dropdown item with the language name as its text. The item id is the row position.
 */
package com.telnolix.vjet1040aio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnolix.vjet1040aio.model.LanguageModel;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {

    private Context mContext;
    private List<LanguageModel> listLanguage;
    /**
     * The list is kept by reference, so the row count follows whatever the caller's list holds.
     */
    public LanguageAdapter(Context context, List<LanguageModel> listTest) {
        mContext = context;
        this.listLanguage = listTest;
    }

    @Override
    public int getCount() {
        return listLanguage.size();
    }

    @Override
    public Object getItem(int position) {
        return listLanguage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        View view_Array = view;
        // A new row is inflated only when there is no view to recycle. A recycled row just gets
        // its text replaced.
        if(view_Array == null)
        {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view_Array = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, viewgroup, false);
        }

        if(view_Array != null) {
            TextView txt_Language = (TextView) view_Array.findViewById(android.R.id.text1);

            // The shown text is the model's language name; no other field is displayed.
            txt_Language.setText(this.listLanguage.get(position).getLanguageName());
        }
        return view_Array;
    }
}
