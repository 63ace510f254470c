/*
 * Binds EventInfo items to item_zhcx_list rows. It fills title from getShopName(), level from
 * getRecommendReason(), and two labelled lines from getAddress() and getSampleArea1(). A row is
 * inflated only when no recycled view is supplied; its children are then cached in a Holder set as
 * the view's tag.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.zouyizou.model.EventInfo;
import com.selveno.zouyizou.R;

/**
 * 商事主体列表
 */
public class ZhcxListAdapter extends BaseListAdapter<EventInfo> {

	private Context context;

	public ZhcxListAdapter(Context context) {
		super(context);
		this.context = context;

	}

	public View getView(int position, View view, ViewGroup parent) {
		final Holder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_zhcx_list, parent, false);
			holder = new Holder();

			holder.imge = (ImageView) view.findViewById(R.id.imge);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.level = (TextView) view.findViewById(R.id.level);
			holder.txt_table = (TextView) view.findViewById(R.id.txt_table);
			holder.txt_zan = (TextView) view.findViewById(R.id.txt_zan);
			holder.location_dis = (TextView) view
					.findViewById(R.id.location_dis);
			holder.txt_address = (TextView) view
					.findViewById(R.id.txt_address);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		EventInfo model = getItem(position);
		holder.title.setText(model.getShopName());
		holder.level.setText(model.getRecommendReason());
		// The labels are joined by concatenation, so a null address or getSampleArea1() value
		// shows as the text "null" after the label. Every call rewrites all four views, leaving no
		// stale text on recycled rows.
		holder.txt_table.setText("地址:"+model.getAddress());
		holder.txt_address.setText("统一社会信用代码:"+model.getSampleArea1());
		
		return view;
	}



	class Holder {
		ImageView imge;
		TextView title, level, opentime,txt_address,txt_zan,txt_table,location_dis;
	}

}
