/*
 * Binds each tour's name into a row inflated from item_travel_manager_list, reusing rows the list
 * hands back.
 */
package com.beldeto.zouyizou.zgaopeng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.selveno.zouyizou.R;

/**
 * Travel manager (guide tour) rows: the tour name.
 */
public class TravelManagerListAdapter extends BaseListAdapter<TravelManagerListItemInfo> {

	public TravelManagerListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_travel_manager_list, null);
			name = (TextView) convertView.findViewById(R.id.travel_manager_name);
			// The tag holds the name TextView, so a recycled row skips findViewById and only its
			// text is set again.
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(getItem(position).getGuideTourName());
		return convertView;
	}
}
