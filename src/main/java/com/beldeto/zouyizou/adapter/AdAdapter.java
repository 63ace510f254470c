/*
 * Feeds a ViewPager one ImageView per Ad, built in instantiateItem and removed in destroyItem. The
 * adapter owns its list: callers refill it with clear() and addAll(), neither of which notifies,
 * so the pager shows the change only after notifyDataSetChanged. On that notify, POSITION_NONE
 * makes the pager drop and rebuild every page.
 */
package com.beldeto.zouyizou.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.zouyizou.model.Ad;
import com.selveno.zouyizou.R;

/**
 * Home banner pages: one picture per ad, page n showing ad n.
 */
public class AdAdapter extends PagerAdapter {
	private Context context;
	/**
	 * Starts empty, so getCount is zero and the pager has no page until addAll runs.
	 */
	private List<Ad> list = new ArrayList<Ad>();

	public AdAdapter(Context context) {
		this.context = context;
	}

	public void clear() {
		list.clear();
	}

	public void addAll(List<Ad> ads) {
		// Appends rather than replaces, so without a clear() first the old ads stay in front of
		// the new ones.
		list.addAll(ads);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		CacheImageUtil.setCacheImageLoad(context, R.drawable.default_big, 0, image, list.get(position).getImgUrl());
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** Pages are rebuilt after a new ad set, so no page keeps an old picture. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
