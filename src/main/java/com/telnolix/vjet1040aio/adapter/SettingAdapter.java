/*
 * Adapts a list of ItemSettingModel entries to rows that each show an icon and a title. The title
 * is drawn in a font loaded from assets. Row views are recycled through a ViewHolder stored in the
 * row tag. Item ids are the positions.
 */
package com.telnolix.vjet1040aio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.R;
import com.telnolix.vjet1040aio.model.ItemSettingModel;

import java.util.List;

public class SettingAdapter extends BaseAdapter {

    private Context mContext;
    private List<ItemSettingModel> listSetting;

    public SettingAdapter(Context context, List<ItemSettingModel> listSetting) {
        mContext = context;
        this.listSetting = listSetting;
    }
    @Override
    public int getCount() {

        return listSetting.size();
    }

    @Override
    public Object getItem(int i) {
        return listSetting.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The typeface is created from assets on every getView call, so each row bind reloads it.
        Typeface mFont_Text = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/segoe_ui_light.ttf");
        ItemSettingModel itemModel = listSetting.get(position);
        ViewHolder viewHolder;
        View rowView = null;

        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = layoutInflater.inflate(R.layout.list_item_setting, parent, false);

            viewHolder.icon = (ImageView) rowView.findViewById(R.id.iconLogoAndBarcode);

            viewHolder.title = (TextView) rowView.findViewById(R.id.titleLogoAndBarcode);

            rowView.setTag(viewHolder);
        } else {
            // A recycled row brings its holder from the tag, and only its icon and title are
            // reset.
            viewHolder = (ViewHolder) view.getTag();
            rowView = view;
        }

        // The null checks skip a child that the row layout does not contain instead of throwing.
        if (viewHolder.icon != null) {
            viewHolder.icon.setImageResource(itemModel.getIcon());
        }
        if (viewHolder.title != null) {
            viewHolder.title.setText(itemModel.getName());
            viewHolder.title.setTypeface(mFont_Text);
        }
        return rowView;
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView title;
    }

}
