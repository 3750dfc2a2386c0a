/*
 * Turns a list of setting items into list rows, each showing an icon and a title. A row is
 * inflated only when no recycled view is offered. Its icon and title views are cached in a
 * ViewHolder stored as the row's tag, and only the icon image and title text are rebound per
 * position. The icon background is chosen once per inflation from Global.builOfAgent, and each
 * title uses the font named by Global.fontName.
 */
package com.bridevo.vjet1040.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevo.vjet1040.Global;
import com.bridevo.vjet1040.R;
import com.telnolix.vjet1040aio.model.ItemSettingModel;
import com.bridevo.vjet1040.utils.EnumApp;

import java.util.List;

public class SettingAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list itself, so getCount and getView always reflect its current
     * contents.
     */
    private List<ItemSettingModel> listSetting;
    

    class ViewHolder {
        public ImageView icon;
        public TextView title;
    }

    public SettingAdapter(Context context, List<ItemSettingModel> listItem) {
        mContext = context;
        this.listSetting = listItem;
    }

    @Override
    public int getCount() {
        return listSetting.size();
    }

    @Override
    public Object getItem(int position) {
        return listSetting.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids do not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The typeface is loaded from assets on every call, including for recycled rows.
        Typeface font_type = Typeface.createFromAsset(mContext.getAssets(), Global.fontName);

        ViewHolder holder;
        ItemSettingModel item = listSetting.get(position);
        // The background is applied only here, on inflation; recycled rows keep the background
        // they were built with.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int layoutId = R.layout.list_item_setting;
            convertView = inflater.inflate(layoutId, parent, false);

            holder.icon = (ImageView) convertView.findViewById(R.id.iconLogoAndBarcode);
            holder.title = (TextView) convertView.findViewById(R.id.titleLogoAndBarcode);
            
            // Two specific build-agent values get their own backgrounds; any other value gets the
            // default one.
            if (Global.builOfAgent == EnumApp.BuildOfAgent.ICC)
            	holder.icon.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.bg_button_circle_full_fill));
            else if (Global.builOfAgent == EnumApp.BuildOfAgent.Domino)
            	holder.icon.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.bg_icon_listview_domino));            
            else
            	holder.icon.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.bg_icon_listview));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These null checks skip binding when the layout lacks either id.
        if (holder.icon != null) {
            holder.icon.setImageResource(item.getIcon());
        }
        if (holder.title != null) {
            holder.title.setText(item.getName());
            
            holder.title.setTypeface(font_type);
        }

        return convertView;
    }
}
