/*
 * Feeds a list of strings into rows of the platform single-choice layout, one CheckedTextView per
 * entry, and disables every row on one side of a fixed cutoff index. getView only sets the text,
 * so the check state is left to the hosting list.
 */
package com.telnolix.vjet1040aio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

public class SingleChooseAdapter extends BaseAdapter {
	private Context mContext;
	private int positionDisable;
	private boolean disableIncrease;
	private List<String> listName;

	public SingleChooseAdapter(Context context, List<String> list,
			int position, boolean disableInc) {
		this.mContext = context;
		this.listName = list;
		this.positionDisable = position;
		this.disableIncrease = disableInc;
	}

	public int getCount() {
		return this.listName.size();
	}

	public Object getItem(int position) {
		return this.listName.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * With cutoff 3: when disableIncrease is true, rows 0 to 3 are enabled and 4 onward are
	 * disabled; when false, rows 3 onward are enabled and 0 to 2 are disabled. The cutoff row is
	 * enabled in both modes.
	 */
	@Override
	public boolean isEnabled(int position) {
		if (this.disableIncrease) {
			return position <= this.positionDisable;
		} else {
			return position >= this.positionDisable;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(
					android.R.layout.simple_list_item_single_choice,
					parent, false);
		}

		if (view != null) {
			CheckedTextView tvDay = (CheckedTextView) view
					.findViewById(android.R.id.text1);
			tvDay.setText(this.listName.get(position));
		}
		return view;
	}
}
