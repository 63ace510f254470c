/*
 * Shows BestRoadInfo items in item_yearcard rows, putting getName() in the name view and
 * getUserid() in the card_num view. A new row is inflated only when no recycled view is given. Its
 * two TextViews are then cached in a Holder set as the view's tag, and recycled rows reuse that
 * Holder.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.zouyizou.model.BestRoadInfo;
import com.selveno.zouyizou.R;

/**
 * 年票列表
 */
public class YearCardAdapter extends BaseCacheListAdapter<BestRoadInfo> {

	private Context context;

	public YearCardAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final Holder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_yearcard,
					parent, false);
			holder = new Holder();
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.cardnum = (TextView) view.findViewById(R.id.card_num);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}


		BestRoadInfo model = getItem(position);
		holder.nameView.setText(model.getName());
		holder.cardnum.setText(model.getUserid());
		
		return view;
	}

	class Holder {
		TextView nameView;
		TextView cardnum;
	}
	
	
}
