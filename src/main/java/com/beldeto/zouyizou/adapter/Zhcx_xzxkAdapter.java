/*
 * Fills item_xzxk_list rows from FoodInfo items with four labelled lines taken from getQymc(),
 * getXkzc(), getXkjg() and getXkjdrq(). A row is inflated only when convertView is null, and its
 * TextViews are kept in a ViewHolder tag. Later calls with a recycled view reuse that ViewHolder.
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

public class Zhcx_xzxkAdapter extends BaseCacheListAdapter<FoodInfo> {

	private Context context;

	public Zhcx_xzxkAdapter(Context context) {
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
			holder.adds4 =  (TextView) convertView.findViewById(R.id.adds4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FoodInfo model = getItem(position);
		// Concatenation turns a null getter result into the text "null" after its label. Because
		// all four lines are written on each call, a recycled row never shows the previous item's
		// values.
		holder.adds1.setText("名单名称:"+model.getQymc());
		holder.adds2.setText("许可证书名称:"+model.getXkzc());
		holder.adds3.setText("许可机关:"+model.getXkjg());
		holder.adds4.setText("决定日期:"+model.getXkjdrq());
		
		return convertView;
	}

	class ViewHolder {
		TextView adds1,adds2,adds3,adds4;
	}
}
