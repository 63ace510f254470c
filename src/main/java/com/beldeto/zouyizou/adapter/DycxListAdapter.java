/*
 * Turns each EventInfo into an item_dycx_list row for the guide list. A row is inflated only when
 * no recycled one is passed, and its three TextViews are cached in a ViewHolder tag so later calls
 * skip findViewById.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.zouyizou.model.EventInfo;
import com.selveno.zouyizou.R;

/**
 * 导游 rows of 综合查询: name, guide level and address.
 */
public class DycxListAdapter extends BaseListAdapter<EventInfo> {

	public DycxListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_dycx_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.dycx_name);
			holder.level = (TextView) convertView.findViewById(R.id.dycx_level);
			holder.address = (TextView) convertView.findViewById(R.id.dycx_address);
			convertView.setTag(holder);
		} else {
			// A recycled row always came from this method, so its tag is the holder set above.
			holder = (ViewHolder) convertView.getTag();
		}
		EventInfo info = getItem(position);
		holder.name.setText(info.getName());
		holder.level.setText(info.getGuideLevel());
		// Only the address gets a label prefix; name and level are shown as the model returns
		// them.
		holder.address.setText("地址:" + info.getAddress());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView level;
		TextView address;
	}
}
