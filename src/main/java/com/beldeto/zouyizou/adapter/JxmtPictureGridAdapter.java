/*
 * Supplies PhotoInfo grid cells with one ImageView per item_jxmt_picture cell. The ImageView
 * itself is the cell's tag, so a recycled cell needs no lookup.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.zouyizou.model.PhotoInfo;
import com.selveno.zouyizou.R;

/**
 * 精选美图 grid cells: one picture each.
 */
public class JxmtPictureGridAdapter extends BaseCacheListAdapter<PhotoInfo> {

	public JxmtPictureGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_jxmt_picture, null);
			img = (ImageView) convertView.findViewById(R.id.jxmt_picture_img);
			convertView.setTag(img);
		} else {
			img = (ImageView) convertView.getTag();
		}
		// Requested again on every bind, so a reused cell is pointed at the current photo's URL,
		// with the default_small drawable passed too.
		CacheImageUtil.setCacheImageLoad(mContext, R.drawable.default_small, 0, img, getItem(position).getImgUrl());
		return convertView;
	}
}
