/*
 * Binds DetailInfo items into list rows showing an image, a shortened name, a struck-through
 * original price, the preferential price and a short keyword tag, and wires each row's order
 * button. The row layout is inflated once per recycled view, and its child views are cached in a
 * ViewHolder kept as the view's tag, so every bind rewrites every field. A click on the order
 * button depends on login state at click time. A logged-out user is sent to LoginActivity with the
 * item's details as extras; a logged-in user has the item's purchase address opened, or sees a
 * toast.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.util.ActivityUtil;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.model.DetailInfo;
import com.beldeto.zouyizou.ui.login.LoginActivity;
import com.selveno.zouyizou.R;

public class Food_per_ListAdapter extends BaseCacheListAdapter<DetailInfo> {
	/**
	 * Kept for inflating rows, starting activities and showing toasts, including from the click
	 * listeners created in getView.
	 */
	private Context context;
	public Food_per_ListAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row, so views are looked up once here; recycled rows
		// take the cached holder from the tag instead.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_food_perlist, parent,
					false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.imge);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.perfice = (TextView) convertView.findViewById(R.id.new_price);
			holder.price = (TextView) convertView.findViewById(R.id.old_price);
			holder.txt_pre = (TextView) convertView.findViewById(R.id.txt_pre);
			holder.btn_order=(Button) convertView.findViewById(R.id.btn_order);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		 final DetailInfo detailinfo = getItem(position);
		 // Names longer than 14 characters show their first 13 plus "...": a 20-character name
		 // becomes 16 characters, while a name of exactly 14 stays whole. A null name falls to the
		 // else branch.
		 if(detailinfo.getGoodsName()!=null&&detailinfo.getGoodsName().length()>14){
			 holder.title.setText(detailinfo.getGoodsName().subSequence(0, 13)+"...");
		 }else{
			 holder.title.setText(detailinfo.getGoodsName());
		 }
		 // price holds the original price and perfice the preferential one; both are prefixed with
		 // the yuan sign.
		 holder.price.setText("¥" + detailinfo.getPrice());
		 holder.perfice.setText("¥" + detailinfo.getPreferentialPrice());
		 if(!StringUtil.isEmpty(detailinfo.getKeyword())){
			 // Keywords longer than 10 characters keep their first 9, with no ellipsis. An empty
			 // keyword empties txt_pre, so a recycled row keeps no earlier text.
			 if(detailinfo.getKeyword().length()>10){
				 holder.txt_pre.setText(detailinfo.getKeyword().subSequence(0, 9));	 
			 }else{
				 holder.txt_pre.setText(detailinfo.getKeyword());	 
			 }
		 }else{
			 holder.txt_pre.setText("");
		 }
		
		 // Crosses out the original price. It is set on every bind, so each recycled row gets it
		 // too.
		 holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		 // Both values are final so the click listener below can read them after getView returns.
		 final String isbuy=detailinfo.getIsBuy();//购买渠道：1代表可以购买，0不可以购买 
		 final String buyChannelAddr=detailinfo.getBuyChannelAddr();
		 setCacheImage(holder.img, detailinfo.getImg1(), R.drawable.default_small, 1);
		 // Only the button's colour depends on isbuy. The button stays clickable either way, and
		 // the listener checks isbuy again before acting.
		 if(isbuy.equals("1")){
			 holder.btn_order.setBackgroundResource(R.drawable.sel_orange);
		 }else{
			 holder.btn_order.setBackgroundResource(R.drawable.shape_bg_gray);
		 }
		 
		 // A new listener is set on every bind and replaces the one from the row's previous item,
		 // so a click always acts on the item bound last.
		 holder.btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(!ZHApplication.getInstance().getIslogin()){
            		Intent intent_login=new Intent(context,LoginActivity.class);
            		intent_login.putExtra("price", detailinfo.getPreferentialPrice());
            		intent_login.putExtra("title", detailinfo.getGoodsName());
            		// A fixed "fromtype" tag goes with the item's price, title, validity dates,
            		// goods id and buy rule to the login screen.
            		intent_login.putExtra("fromtype", "12");
            		
            		intent_login.putExtra("title", detailinfo.getGoodsName());
            		intent_login.putExtra("validTime", detailinfo.getValidTime());
            		intent_login.putExtra("validStartDate", detailinfo.getValidStartDate());
            		intent_login.putExtra("validEndDate", detailinfo.getValidEndDate());
            		intent_login.putExtra("recordId", detailinfo.getGoodsId());
            		intent_login.putExtra("buyWay", detailinfo.getBuyRule());
            		context.startActivity(intent_login);
            	}else{
            		 if(isbuy.equals("1")){
            			 // A null or empty address shows a toast saying no purchase channel is
            			 // configured, instead of firing an intent with an empty URI.
            			 if(buyChannelAddr!=null&&!buyChannelAddr.equals("")){
            				 Intent intent = new Intent();
            				 // ACTION_VIEW with the parsed address leaves it to the system to pick
            				 // an app that can open it.
            				 intent.setAction(Intent.ACTION_VIEW);    
            				 intent.setData(Uri.parse(buyChannelAddr));  
            				 Food_per_ListAdapter.this.context.startActivity(intent);
            			 }else{
            				 ActivityUtil.showToastView(Food_per_ListAdapter.this.context, "此商品还未配置购买渠道");
            			 }
                		 
                	 }else{
                		 ActivityUtil.showToastView(Food_per_ListAdapter.this.context, "此商品还未能购买");
                	 }
            	}
            }
        });
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so later binds skip findViewById.
	 */
	class ViewHolder {
		ImageView img;
		TextView title;
		TextView price;
		TextView perfice;
		TextView txt_pre;
		TextView type;
		TextView opentime;
		TextView zan_num;
		TextView recom_num;
		Button btn_order;
	}

}
