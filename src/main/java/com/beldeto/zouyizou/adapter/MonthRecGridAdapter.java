/*
 * Builds item_month_rec_grid cells for RecommendInfo. A ViewHolder tag caches the image and text
 * views, and each bind sets the image from img1 and the text from the recommendation description.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.zouyizou.model.RecommendInfo;
import com.selveno.zouyizou.R;

/**
 * 月度推荐 grid cells: the recommendation's image and its description.
 */
public class MonthRecGridAdapter extends BaseCacheListAdapter<RecommendInfo> {

	public MonthRecGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_month_rec_grid, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.month_rec_img);
			holder.title = (TextView) convertView.findViewById(R.id.month_rec_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecommendInfo info = getItem(position);
		// Rebound here for fresh and recycled cells alike, so a reused cell asks for the current
		// item's img1 and not the previous picture.
		CacheImageUtil.setCacheImageLoad(mContext, R.drawable.default_small, 0, holder.img, info.getImg1());
		// The view called title shows getRecommendDesc, not a name field.
		holder.title.setText(info.getRecommendDesc());
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView title;
	}
}
