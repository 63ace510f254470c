/*
 * Binds each ListInfo item to an item_home_food_list row. The row's views are looked up once at
 * inflation and kept in a ViewHolder stored as the row's tag, which is reused when the list
 * recycles the row. Every bind sets each text, the title's hot icon and the three offer badges
 * again, so a recycled row carries none of the previous item's values.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.model.ListInfo;
import com.selveno.zouyizou.R;

public class Home_Food_ListAdapter extends BaseCacheListAdapter<ListInfo> {
	private Context context;

	public Home_Food_ListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means there is no row to recycle, so a new row is inflated against
		// parent without being attached; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_food_list, parent, false);
			holder = new ViewHolder();
			holder.recom = (TextView) convertView.findViewById(R.id.recom);
			holder.img = (ImageView) convertView.findViewById(R.id.imge);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.recom_num = (TextView) convertView
					.findViewById(R.id.recom_num);
			holder.zan_num = (TextView) convertView.findViewById(R.id.zan_num);
			holder.location_dis = (TextView) convertView
					.findViewById(R.id.location_dis);
			holder.scenery_rebate = (ImageView) convertView.findViewById(R.id.scenery_rebate);
			holder.scenery_preferential = (ImageView) convertView.findViewById(R.id.scenery_preferential);
			holder.scenery_bulk = (ImageView) convertView.findViewById(R.id.scenery_bulk);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ListInfo scenicsspotsinfo = getItem(position);
		// Only an isTop of exactly "1" puts scenery_hot at the title's right; the else branch
		// clears it so a recycled row loses the icon.
		if (scenicsspotsinfo.getIsTop() != null
				&& scenicsspotsinfo.getIsTop().equals("1")) {
			holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.scenery_hot, 0);
		} else {
			holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		CacheImageUtil.setCacheImageLoad(context, R.drawable.default_small, 0,
				holder.img, scenicsspotsinfo.getImg1());
		holder.title.setText(scenicsspotsinfo.getShopName());
		holder.type.setText(scenicsspotsinfo.getCategoryName());
		holder.price.setText("¥" + scenicsspotsinfo.getAveragePrice());

		// A null or empty like count falls back to "0人赞"; a count of "12" shows as "12人赞".
		if (scenicsspotsinfo.getGoodAppraiseNum() != null
				&& !scenicsspotsinfo.getGoodAppraiseNum().equals("")) {
			holder.zan_num.setText(scenicsspotsinfo.getGoodAppraiseNum()
					+ "人赞");
		} else {
			holder.zan_num.setText("0人赞");
		}

		// A null or empty distance shows the "...km" placeholder instead of a blank field.
		if (scenicsspotsinfo.getDistance() != null
				&& !scenicsspotsinfo.getDistance().equals("")) {
			holder.location_dis.setText(scenicsspotsinfo.getDistance());
		} else {
			holder.location_dis.setText("...km");
		}

		if (!StringUtil.isEmpty(scenicsspotsinfo.getRecommendReason())) {
			// Reasons over ten characters keep their first nine characters plus "...", so a
			// 12-character reason shows 9 characters and "...", while one of exactly 10 characters
			// is shown whole.
			if (scenicsspotsinfo.getRecommendReason().length() > 10) {
				holder.recom.setText(scenicsspotsinfo.getRecommendReason()
						.subSequence(0, 9) + "...");
			} else {
				holder.recom
						.setText(scenicsspotsinfo.getRecommendReason());
			}
		} else {
			holder.recom.setText("");
		}
		// recycled rows must not keep the badges of a previous item
		holder.scenery_bulk.setVisibility(View.GONE);
		holder.scenery_preferential.setVisibility(View.GONE);
		holder.scenery_rebate.setVisibility(View.GONE);
		// Each comma-separated code turns on its own badge and none turns another off, so "01,03"
		// shows the bulk and rebate badges together; codes other than these three are ignored.
		if (!StringUtil.isEmpty(scenicsspotsinfo.getPreferentialType())) {
			String [] value=scenicsspotsinfo.getPreferentialType().split(",");
			// A string made only of commas splits to an empty array, and this check skips the loop
			// for it.
			if(value.length>0){
				for (int i = 0,j=value.length; i < j; i++) {
					if(value[i].equals("01")){
						holder.scenery_bulk.setVisibility(View.VISIBLE);
					}
					if(value[i].equals("02")){
						holder.scenery_preferential.setVisibility(View.VISIBLE);
					}
					if(value[i].equals("03")){
						holder.scenery_rebate.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds the views found at inflation, so binding a recycled row needs no further findViewById
	 * lookups.
	 */
	class ViewHolder {
		ImageView img;
		TextView title;
		TextView location_dis;
		TextView recom;
		TextView type;
		TextView price;
		TextView opentime;
		TextView recom_num;
		TextView zan_num;
		ImageView scenery_preferential;
		ImageView scenery_bulk;
		ImageView scenery_rebate;
	}

}
