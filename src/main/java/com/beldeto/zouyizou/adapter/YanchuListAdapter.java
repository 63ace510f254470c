/*
 * Binds EventInfo items to item_event_list rows: title, date, recommendation text, appraise count,
 * address, distance and a logo image passed to CacheImageUtil with default_small as placeholder.
 * Each row view is inflated once and its child views are looked up into a Holder kept as the
 * view's tag. Later calls reuse that Holder, so findViewById runs only for new rows.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.model.EventInfo;
import com.selveno.zouyizou.R;

/**
 * 演出活动
 */
public class YanchuListAdapter extends BaseListAdapter<EventInfo> {

	private Context context;

	public YanchuListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public View getView(int position, View view, ViewGroup parent) {
		final Holder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_event_list, parent, false);
			holder = new Holder();

			holder.imge = (ImageView) view.findViewById(R.id.imge);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.opentime = (TextView) view.findViewById(R.id.opentime);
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

		holder.title.setText(model.getActivityName());
		// String concatenation turns a null date into the text "null" after the label.
		holder.opentime.setText("开放时间:"+model.getActivityDate());
		// Both branches set txt_table, so a recycled row never keeps the previous item's reason. A
		// reason that StringUtil.isEmpty reports as empty shows the fixed "无" text after the
		// label.
		if(!StringUtil.isEmpty(model.getRecommendReason())){
			holder.txt_table.setText("推荐理由:"+model.getRecommendReason());
		}else{
			holder.txt_table.setText("推荐理由:无");
		}
		
		holder.txt_zan.setText(model.getGoodAppraiseNum());
		holder.txt_address.setText(model.getActivityAddress());
		holder.location_dis.setText(model.getDistance());
		String img = model.getLogo();
		CacheImageUtil.setCacheImageLoad(context, R.drawable.default_small,
				0, holder.imge, img);
		
		return view;
	}

	class Holder {
		ImageView imge;
		TextView title, txt_table, opentime,txt_address,txt_zan,location_dis;
	}
}
