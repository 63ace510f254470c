/*
 * Binds ListInfo items to item_hotel_list rows: a listing with title, image, category, price,
 * likes and distance, plus a recommend-reason line, wifi and parking icons and offer badges. Views
 * are cached in a ViewHolder kept as the row's tag. Each bind sets every shown field again so
 * recycled rows carry nothing over. After binding, at most one offer badge is visible, chosen by
 * the last recognised code in preferentialType.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.model.ListInfo;
import com.selveno.zouyizou.R;

public class HotelListAdapter extends BaseCacheListAdapter<ListInfo> {
	private Context context;

	public HotelListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means a new row is inflated against parent without being attached;
		// otherwise the holder from the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_hotel_list, parent, false);
			holder = new ViewHolder();
			holder.fatherlayout=(LinearLayout)convertView.findViewById(R.id.fatherlayout);
			holder.img = (ImageView) convertView.findViewById(R.id.imge);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.zan_num = (TextView) convertView.findViewById(R.id.zan_num);
			holder.recom_num = (TextView) convertView
					.findViewById(R.id.recom_num);
			holder.location_dis = (TextView) convertView
					.findViewById(R.id.location_dis);
			holder.hoteilstart = (TextView) convertView
					.findViewById(R.id.hotilstart);
			holder.wifi=(ImageView) convertView.findViewById(R.id.wifi);
			holder.parking=(ImageView) convertView.findViewById(R.id.parking);
			holder.scenery_rebate = (ImageView) convertView.findViewById(R.id.scenery_rebate);
			holder.scenery_preferential = (ImageView) convertView.findViewById(R.id.scenery_preferential);
			holder.scenery_bulk = (ImageView) convertView.findViewById(R.id.scenery_bulk);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ListInfo scenicsspotsinfo = getItem(position);
		// Only an isTop of "1" adds scenery_hot to the title's right; the else branch clears it
		// for recycled rows.
		if (scenicsspotsinfo.getIsTop() != null
				&& scenicsspotsinfo.getIsTop().equals("1")) {
			holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.scenery_hot, 0);
		} else {
			holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// The recommend reason goes into hoteilstart whole, with no length limit.
		holder.hoteilstart.setText(scenicsspotsinfo.getRecommendReason());
		CacheImageUtil.setCacheImageLoad(context, R.drawable.default_small, 0,
				holder.img, scenicsspotsinfo.getImg1());
		holder.title.setText(scenicsspotsinfo.getShopName());
		holder.type.setText(scenicsspotsinfo.getCategoryName());
		holder.price.setText("¥" + scenicsspotsinfo.getAveragePrice());
		
		// When StringUtil.isEmpty reports the like count empty, "0人赞" is shown; otherwise the
		// count is followed by "人赞".
		if(!StringUtil.isEmpty(scenicsspotsinfo.getGoodAppraiseNum())){
			holder.zan_num.setText(scenicsspotsinfo.getGoodAppraiseNum() + "人赞");
		}else{
			holder.zan_num.setText("0人赞");
		}

		// A null or empty distance shows the "...km" placeholder.
		if (scenicsspotsinfo.getDistance() != null
				&& !scenicsspotsinfo.getDistance().equals("")) {
			holder.location_dis.setText(scenicsspotsinfo.getDistance());
		} else {
			holder.location_dis.setText("...km");
		}
		
		// Only "0" hides the wifi icon; any other value, "" included, shows it, and a null value
		// throws NullPointerException at equals. The parking icon below follows the same rule.
		if(scenicsspotsinfo.getIsWifi().equals("0")){
			holder.wifi.setVisibility(View.GONE);
		}else{
			holder.wifi.setVisibility(View.VISIBLE);
		}
		
		
		if(scenicsspotsinfo.getIsParkinglot().equals("0")){
			holder.parking.setVisibility(View.GONE);
		}else{
			holder.parking.setVisibility(View.VISIBLE);	
		}
		// All three badges are hidden first, so an item with no codes, or only unknown codes,
		// shows none.
		holder.scenery_bulk.setVisibility(View.GONE);
		holder.scenery_preferential.setVisibility(View.GONE);
		holder.scenery_rebate.setVisibility(View.GONE);
		// Each recognised code shows its own badge and hides the other two, so the last one wins:
		// "01,03" shows only the rebate badge, and "03,99" still shows rebate because an unknown
		// code changes nothing.
		if (!StringUtil.isEmpty(scenicsspotsinfo.getPreferentialType())) {
			String [] value=scenicsspotsinfo.getPreferentialType().split(",");
			if(value.length>0){
				for (int i = 0,j=value.length; i < j; i++) {
					if(value[i].equals("01")){
						holder.scenery_bulk.setVisibility(View.VISIBLE);
						holder.scenery_preferential.setVisibility(View.GONE);
						holder.scenery_rebate.setVisibility(View.GONE);
					}
					if(value[i].equals("02")){
						holder.scenery_bulk.setVisibility(View.GONE);
						holder.scenery_preferential.setVisibility(View.VISIBLE);
						holder.scenery_rebate.setVisibility(View.GONE);
					}
					if(value[i].equals("03")){
						holder.scenery_bulk.setVisibility(View.GONE);
						holder.scenery_preferential.setVisibility(View.GONE);
						holder.scenery_rebate.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds the views found at inflation, so recycled rows are bound without further lookups.
	 */
	class ViewHolder {
		LinearLayout fatherlayout;
		ImageView img;
		TextView hoteilstart;
		TextView title;
		TextView location_dis;
		TextView type;
		TextView price;
		TextView opentime;
		TextView recom_num;
		TextView zan_num;
		ImageView wifi;
		ImageView parking;
		ImageView scenery_preferential;
		ImageView scenery_bulk;
		ImageView scenery_rebate;
		
		

	}

}
