/*
 * Binds FoodInfo items to item_xzxk_list rows as four labelled text lines taken from getQymc(),
 * getHmdlx(), getRdbm() and getRdrq(). The row is inflated only when convertView is null. Its four
 * TextViews are then cached in a ViewHolder stored as the view's tag, so recycled rows skip
 * findViewById.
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

/**
 * 失信企业列表信息 
 */
public class Zhcx_sxcjAdapter extends BaseCacheListAdapter<FoodInfo> {

	private Context context;
	

	public Zhcx_sxcjAdapter(Context context) {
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
		// Each line is a fixed label joined to the getter's value, so a null value prints as
		// "null". All four lines are rewritten on every call, so nothing carries over on a
		// recycled row.
		holder.adds1.setText("名单名称:"+model.getQymc());
		holder.adds2.setText("事由:"+model.getHmdlx());
		holder.adds3.setText("认定部门:"+model.getRdbm());
		holder.adds4.setText("公示日期:"+model.getRdrq());
		
		return convertView;
	}

	class ViewHolder {
		TextView adds1,adds2,adds3,adds4;
	}
}
