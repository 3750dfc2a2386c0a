/*
 * Lists saved MessageHistory entries. Each row has a name, a creation date and a checkbox. Ticking
 * a box writes the selection straight back into the matching model object, so the caller's list
 * always holds which messages are selected. Each checkbox carries its row position in its tag,
 * which links a recycled row back to the right item.
 */
package com.telnolix.vjet1040aio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telnolix.vjet1040aio.R;
import com.telnolix.vjet1040aio.model.MessageHistory;

import java.util.List;

public class ListMessageHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageHistory> listMessage;
    public ListMessageHistoryAdapter(Context context, List<MessageHistory> listMessage) {
        mContext = context;
        this.listMessage = listMessage;
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Object getItem(int i) {
        return listMessage.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        if (view == null) {
            // The context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
            // With a null parent, the layout's root layout parameters are not applied.
            view = layoutInflater.inflate(R.layout.list_item_message_history, null);

            holder = new ViewHolder();
            holder.tv_MessageName = (TextView) view.findViewById(R.id.tv_MessageName);
            holder.tv_MessageDateCreated = (TextView) view.findViewById(R.id.tv_MessageDateCreated);
            holder.chk_ItemMessage = (CheckBox) view.findViewById(R.id.chk_ItemMessage);
            // The listener is attached once per inflated row. Because it reads the position from
            // the tag at event time, it stays correct after the row is recycled.
            holder.chk_ItemMessage
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // The checkbox tag holds the position of its row
                            listMessage.get((Integer) buttonView.getTag()).setSelected(buttonView.isChecked());
                        }
                    });
            view.setTag(holder);
            view.setTag(R.id.tv_MessageName, holder.tv_MessageName);
            view.setTag(R.id.tv_MessageDateCreated, holder.tv_MessageDateCreated);
            view.setTag(R.id.chk_ItemMessage, holder.chk_ItemMessage);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MessageHistory listItem = listMessage.get(i);
        // The tag must be set before setChecked, because setChecked can fire the listener, and the
        // listener reads the tag. Example: a row moves from item 3 to item 7. With the tag already
        // 7, setting item 7's own state writes only to item 7. If the tag were still 3, item 3
        // would get item 7's value.
        holder.chk_ItemMessage.setTag(i);
        holder.tv_MessageName.setText(listItem.getMessageName());
        holder.tv_MessageDateCreated.setText(listItem.getMessageDateCreated());
        holder.chk_ItemMessage.setChecked(listItem.isSelected());

        return view;
    }
    static class ViewHolder {
        CheckBox chk_ItemMessage;
        TextView tv_MessageName;
        TextView tv_MessageDateCreated;
    }
}
