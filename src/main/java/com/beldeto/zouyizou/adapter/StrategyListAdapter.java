package com.beldeto.zouyizou.adapter;

import android.content.Context;

import com.beldeto.zouyizou.model.StrategyListInfo;

/**
 * Nearby strategy rows: the StrategyAdapter rows filled with the strategy's name, description and
 * source. The records carry no coordinates, so the position given at construction shows no distance.
 */
public class StrategyListAdapter extends StrategyAdapter {

	public StrategyListAdapter(Context context, Double lat, Double lon) {
		super(context);
	}

	@Override
	protected void bind(ViewHolder holder, StrategyListInfo info) {
		holder.name.setText(info.getStrategyName());
		holder.desc.setText(info.getStrategyDesc());
		holder.source.setText(info.getStrategySource());
	}
}
