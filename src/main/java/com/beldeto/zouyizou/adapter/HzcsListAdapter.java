/*
 * Binds SightsCultureInfo items to hzcs_listitem rows showing a title and a logo. The logo is
 * loaded through the base class's setImageRoundLoader, which is passed default_big and the logo
 * URL. Views are cached in a static ViewHolder kept as the row's tag.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.zouyizou.model.SightsCultureInfo;
import com.selveno.zouyizou.R;

public class HzcsListAdapter extends BaseCacheListAdapter<SightsCultureInfo> {
	/**
	 * Static, so a holder keeps no reference to the adapter; it only caches the row's views.
	 */
	private  static final class ViewHolder{
		  TextView title;
		 TextView content;
		  ImageView imageView;
		
	}
	public HzcsListAdapter(Context context) {
		super(context);
		mContext=context;
	}

	/**
	 * Set in the constructor and used for both inflation and image loading.
	 */
	Context mContext;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if(convertView==null){
			// View.inflate with a null root does not resolve the row layout's root attributes
			// against a parent's LayoutParams.
			convertView=View.inflate(mContext, R.layout.hzcs_listitem, null);
			mViewHolder=new ViewHolder();
			mViewHolder.imageView=(ImageView) convertView.findViewById(R.id.sight_culture_listitem_imageview);
			mViewHolder.title=(TextView) convertView.findViewById(R.id.sight_culture_listitem_title);
			mViewHolder.content=(TextView) convertView.findViewById(R.id.sight_cultrue_listitem_content);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder=(ViewHolder) convertView.getTag();
		}
		SightsCultureInfo info=getItem(position);
		mViewHolder.title.setText(info.getTitle());
		// The image request is made on every bind, so a recycled row is pointed at the current
		// item's logo.
		setImageRoundLoader(mContext, R.drawable.default_big, 0, mViewHolder.imageView, info.getLogo());
		return convertView;
	}

}
