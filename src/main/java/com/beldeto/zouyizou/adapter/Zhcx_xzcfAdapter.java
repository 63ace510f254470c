/*
 * Fills item_xzxk_list rows from FoodInfo items with four labelled lines built from getQymc(),
 * getCfsy(), getCfjg() and getCfjdrq(). New rows are inflated and their TextViews cached in a
 * ViewHolder set as the tag. Recycled rows read the ViewHolder back instead of searching the view
 * tree.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.zouyizou.model.FoodInfo;
import com.selveno.zouyizou.R;

public class Zhcx_xzcfAdapter extends BaseCacheListAdapter<FoodInfo> {

	private Context context;

	public Zhcx_xzcfAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_xzxk_list, parent, false);
			holder = new ViewHolder();

			holder.adds1 = (TextView) convertView.findViewById(R.id.adds1);
			holder.adds2 = (TextView) convertView.findViewById(R.id.adds2);
			holder.adds3 = (TextView) convertView.findViewById(R.id.adds3);
			holder.adds4 = (TextView) convertView.findViewById(R.id.adds4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FoodInfo model = getItem(position);
		// Each label is joined to its getter's value by concatenation, so a null value shows as
		// "null". All four lines are set on every call, overwriting whatever a recycled row showed
		// before.
		holder.adds1.setText("名单名称:" + model.getQymc());
		holder.adds2.setText("事由:" + model.getCfsy());
		holder.adds3.setText("处罚机关:" + model.getCfjg());
		holder.adds4.setText("决定日期:" + model.getCfjdrq());

		return convertView;
	}

	class ViewHolder {
		TextView adds1, adds2, adds3, adds4;
	}
}
