/*
 * Turns ItemSettingModel entries into rows showing an icon and a name, and highlights at most one
 * row chosen through setSelectedIndex. Row views are inflated once and reused through a ViewHolder
 * stored as the view tag, so recycled rows skip inflation and lookups.
 */
package com.telnolix.vjet1040aio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.R;
import com.telnolix.vjet1040aio.model.ItemSettingModel;

import java.util.List;

public class SingleChooseCustomAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * A value of -1 means no row is highlighted. The value is read only in getView, so a change
	 * shows once the list redraws its rows.
	 */
	private int selectedIndex = -1;
	private List<ItemSettingModel> listSetting;

	public SingleChooseCustomAdapter(Context context,
			List<ItemSettingModel> list) {
		this.mContext = context;
		this.listSetting = list;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getCount() {
		return this.listSetting.size();
	}

	public Object getItem(int position) {
		return this.listSetting.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		View vi = convertView;

		ItemSettingModel itemSelected = (ItemSettingModel) getItem(pos);
		ViewHolder vh;

		if (convertView == null) {
			vh = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.list_item_single_choose_linear,
					parent, false);
			vh.icon_Item = (ImageView) vi.findViewById(R.id.image_Item);
			vh.tv_Item = (TextView) vi.findViewById(R.id.tv_Item);
			// Storing the holder as the tag lets the else branch below reuse the child references
			// without calling findViewById again.
			vi.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		if (vh.icon_Item != null) {
			vh.icon_Item.setImageResource(itemSelected.getIcon());
		}

		if (vh.tv_Item != null) {
			vh.tv_Item.setText(itemSelected.getName());
			vh.tv_Item.setTextColor(mContext.getResources().getColor(
					R.color.color_text_common_inverse));
		}

		if (selectedIndex != -1 && selectedIndex == pos) {
			vi.setBackgroundColor(mContext.getResources().getColor(
					R.color.color_grey_500_alpha));
		} else {
			vi.setBackgroundColor(Color.TRANSPARENT);
		}
		return vi;
	}

	class ViewHolder {
		public ImageView icon_Item;
		public TextView tv_Item;
	}
}
