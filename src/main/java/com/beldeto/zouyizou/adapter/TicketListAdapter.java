/*
 * Renders ListInfo scenic spots as item_ticket_list rows with image, name, recommend reason and
 * distance, caching the four views in a ViewHolder tag. XcTicketListAdapter reuses these rows
 * unchanged.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.model.ListInfo;
import com.selveno.zouyizou.R;

/**
 * Nearby scenic spot rows (ListInfo): image, name, recommend reason and distance.
 */
public class TicketListAdapter extends BaseCacheListAdapter<ListInfo> {

	public TicketListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_ticket_list, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.ticket_img);
			holder.title = (TextView) convertView.findViewById(R.id.ticket_title);
			holder.reason = (TextView) convertView.findViewById(R.id.ticket_reason);
			holder.distance = (TextView) convertView.findViewById(R.id.ticket_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ListInfo info = getItem(position);
		// Set on every bind for the current item's img1, so a recycled row does not keep asking
		// for the previous spot's picture.
		CacheImageUtil.setCacheImageLoad(mContext, R.drawable.default_small, 0, holder.img, info.getImg1());
		holder.title.setText(info.getShopName());
		holder.reason.setText(info.getRecommendReason());
		// The distance comes ready-made from the record. When StringUtil.isEmpty reports it empty,
		// the row shows "...km" instead; a record whose distance is "1.2km" shows that text as is.
		holder.distance.setText(StringUtil.isEmpty(info.getDistance()) ? "...km" : info.getDistance());
		return convertView;
	}

	/**
	 * One holder per inflated row, stored as its tag and fetched back on reuse.
	 */
	class ViewHolder {
		ImageView img;
		TextView title;
		TextView reason;
		TextView distance;
	}
}
