/*
 * Builds item_strategy_list rows for StrategyListInfo by splitting the work. getView inflates or
 * recycles the row and its ViewHolder, then hands the holder to the overridable bind, which
 * StrategyListAdapter replaces to show strategy fields in the same three views.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.zouyizou.model.StrategyListInfo;
import com.selveno.zouyizou.R;

/**
 * 攻略 rows: activity name, description and source.
 */
public class StrategyAdapter extends BaseListAdapter<StrategyListInfo> {

	public StrategyAdapter(Context context) {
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
		// Binding goes through bind, so a subclass changes which fields appear without touching
		// inflation or recycling.
		bind(holder, getItem(position));
		return convertView;
	}

	/** Fills a row with the activity's fields. */
	protected void bind(ViewHolder holder, StrategyListInfo info) {
		holder.name.setText(info.getActivityName());
		holder.desc.setText(info.getActivityDesc());
		holder.source.setText(info.getActivitySource());
	}

	/**
	 * Left with package access so a subclass's bind in this package can set the three fields.
	 */
	class ViewHolder {
		TextView name;
		TextView desc;
		TextView source;
	}
}
