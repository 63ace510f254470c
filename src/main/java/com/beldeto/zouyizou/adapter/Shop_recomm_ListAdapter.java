/*
 * Turns DetailInfo shops into item_shop_recomm_list rows of image, name and address. Each row's
 * three views are looked up once at inflation and kept in a ViewHolder tag, and every call rebinds
 * all three from the item at that position.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.zouyizou.model.DetailInfo;
import com.selveno.zouyizou.R;

/**
 * Recommended shop rows (DetailInfo): image, name and address.
 */
public class Shop_recomm_ListAdapter extends BaseCacheListAdapter<DetailInfo> {

	public Shop_recomm_ListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_shop_recomm_list, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.shop_recomm_img);
			holder.name = (TextView) convertView.findViewById(R.id.shop_recomm_name);
			holder.address = (TextView) convertView.findViewById(R.id.shop_recomm_address);
			convertView.setTag(holder);
		} else {
			// Only rows inflated by this method reach here, so the tag is always a ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		DetailInfo info = getItem(position);
		// Requested on every call for the current item's img1 with default_small, so a recycled
		// row is redirected to its new shop's picture.
		CacheImageUtil.setCacheImageLoad(mContext, R.drawable.default_small, 0, holder.img, info.getImg1());
		holder.name.setText(info.getShopName());
		holder.address.setText(info.getAddress());
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView name;
		TextView address;
	}
}
