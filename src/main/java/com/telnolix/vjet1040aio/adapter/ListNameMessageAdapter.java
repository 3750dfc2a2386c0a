/*
 * Shows rows straight from the caller's list, which it holds rather than copies. Changes to that
 * list reach the rows once the adapter is told to refresh.
 */
package com.telnolix.vjet1040aio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnolix.vjet1040aio.R;
import com.telnolix.vjet1040aio.model.NameMessageModel;

import java.util.List;

/**
 * Adapter for the names of the messages stored on the printer, used by a ListView and by a Spinner.
 * Each row shows the order number (e.g. "3.") and the name.
 */
public class ListNameMessageAdapter extends BaseAdapter {
    private Context mContext;
    private List<NameMessageModel> listNameMessage;

    public ListNameMessageAdapter(Context context, List<NameMessageModel> listNameMessage) {
        mContext = context;
        this.listNameMessage = listNameMessage;
    }

    @Override
    public int getCount() {
        return listNameMessage.size();
    }

    @Override
    public Object getItem(int i) {
        return listNameMessage.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an item's id changes when rows before it are added or removed.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row is reused. Both texts are set on every call, so the row never keeps the
        // previous item's values. Inflating with a null parent is why the lint warning is
        // suppressed.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_name_message, null);
        }
        NameMessageModel item = listNameMessage.get(i);
        ((TextView) view.findViewById(R.id.tv_OrderNumberMessage)).setText(item.getOrderNumberMessage());
        ((TextView) view.findViewById(R.id.tv_NameMessage)).setText(item.getNameMessage());
        return view;
    }
}
