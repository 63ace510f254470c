/*
 * Fills item_help_list rows from ListInfo entries, pairing each entry's shop name with its phone
 * number. Inflated rows keep their two TextViews in a ViewHolder tag for reuse.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.zouyizou.model.ListInfo;
import com.selveno.zouyizou.R;

/**
 * 一键求助 rows: name and phone number.
 */
public class HelpListAdapter extends BaseListAdapter<ListInfo> {

	public HelpListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_help_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.help_name);
			holder.phone = (TextView) convertView.findViewById(R.id.help_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ListInfo info = getItem(position);
		// The name column shows getShopName, the same field other ListInfo rows use as their
		// title.
		holder.name.setText(info.getShopName());
		// Set on every bind, so a recycled row never shows the previous entry's number.
		holder.phone.setText(info.getPhoneNumber());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView phone;
	}
}
