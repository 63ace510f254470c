/*
 * Renders ParkingInfo records as item_lxs_list rows of shop name and address. A row is inflated
 * only when no recycled one is offered, and its two TextViews are kept in a ViewHolder tag.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.zouyizou.model.ParkingInfo;
import com.selveno.zouyizou.R;

/**
 * Travel agency / charter bus rows: name and address.
 */
public class LxsAdapter extends BaseListAdapter<ParkingInfo> {

	public LxsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_lxs_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.lxs_name);
			holder.address = (TextView) convertView.findViewById(R.id.lxs_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is looked up by position on each call, so the row reflects the adapter's
		// current data.
		ParkingInfo info = getItem(position);
		holder.name.setText(info.getShopName());
		// Shown raw, without the label DycxListAdapter puts in front of its addresses.
		holder.address.setText(info.getAddress());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView address;
	}
}
