package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.zouyizou.model.StrategyListInfo;
import com.selveno.zouyizou.R;

/**
 * Nearby strategy rows: name, description and source. The records carry no coordinates, so the
 * position given at construction shows no distance.
 */
public class StrategyListAdapter extends BaseListAdapter<StrategyListInfo> {

	public StrategyListAdapter(Context context, Double lat, Double lon) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_strategy_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.strategy_name);
			holder.desc = (TextView) convertView.findViewById(R.id.strategy_desc);
			holder.source = (TextView) convertView.findViewById(R.id.strategy_source);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StrategyListInfo info = getItem(position);
		holder.name.setText(info.getStrategyName());
		holder.desc.setText(info.getStrategyDesc());
		holder.source.setText(info.getStrategySource());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView desc;
		TextView source;
	}
}
