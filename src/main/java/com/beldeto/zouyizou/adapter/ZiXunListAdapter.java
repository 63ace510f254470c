/*
 * Binds EventInfo items to item_zixun_list rows: title, publication date, article description,
 * appraise count, address, distance and a logo passed to CacheImageUtil with default_big as
 * placeholder. A row is inflated only when no recycled view is passed. Its child views are then
 * cached in a Holder kept as the tag, which later calls read back.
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
import com.beldeto.zouyizou.model.EventInfo;
import com.selveno.zouyizou.R;

/**
 * 资讯列表
 */
public class ZiXunListAdapter extends BaseListAdapter<EventInfo> {

	private Context context;

	public ZiXunListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public View getView(int position, View view, ViewGroup parent) {
		final Holder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_zixun_list, parent, false);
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
		
		holder.title.setText(model.getTitle());
		// The date is joined to a fixed label, so a null date shows as "null". The other setText
		// calls pass getter results straight through and overwrite the previous item's text on a
		// recycled row.
		holder.opentime.setText("发布时间:"+model.getPublicationDate());
		holder.txt_table.setText(model.getArticleDesc());
		holder.txt_zan.setText(model.getGoodAppraiseNum());
		holder.txt_address.setText(model.getActivityAddress());
		holder.location_dis.setText(model.getDistance());
		String img = model.getLogo();
		CacheImageUtil.setCacheImageLoad(context, R.drawable.default_big,0, holder.imge, img);
		
		
		return view;
	}

	class Holder {
		ImageView imge;
		TextView title, txt_table, opentime,txt_address,txt_zan,location_dis;
	}

}
