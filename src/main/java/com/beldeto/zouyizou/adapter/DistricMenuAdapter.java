/*
 * Backs a filter menu list with one inflated item_choice_menu row per ChoiceInfo. A recycled row
 * is reused through the TextView stored as its tag.
 */
package com.beldeto.zouyizou.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldeto.zouyizou.model.ChoiceInfo;
import com.selveno.zouyizou.R;

/**
 * Filter menu rows: the choice's name. The adapter shows the caller's own list, so a change to
 * that list shows after notifyDataSetChanged().
 */
public class DistricMenuAdapter extends BaseAdapter {
	private Context context;
	private List<ChoiceInfo> list;

	public DistricMenuAdapter(Context context, List<ChoiceInfo> list) {
		this.context = context;
		// Keeps the caller's reference rather than a copy. A null list would fail at the first
		// getCount.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChoiceInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_choice_menu, null);
			name = (TextView) convertView.findViewById(R.id.choice_name);
			// The row has one field, so the TextView itself is the tag. The else branch below
			// casts the tag back on that basis.
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(getItem(position).getName());
		return convertView;
	}
}
