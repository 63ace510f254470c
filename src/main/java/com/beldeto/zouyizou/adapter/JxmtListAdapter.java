/*
 * Binds SightsCultureInfo items to jxmt_listitem rows: the category name as the title, the remark
 * as the body text, and an image loaded from imgUrl through the base class's setImageRoundLoader,
 * with default_big passed alongside. Views are cached in a static ViewHolder stored as the row's
 * tag.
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

public class JxmtListAdapter extends BaseCacheListAdapter<SightsCultureInfo> {
	private  static final class ViewHolder{
		  TextView title;
		 TextView content;
		  ImageView imageView;
		
	}
	public JxmtListAdapter(Context context) {
		super(context);
		mContext=context;
	}

	/**
	 * Set in the constructor and used for inflation and image loading.
	 */
	Context mContext;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if(convertView==null){
			// A null root means the row layout's root attributes are not resolved against a
			// parent's LayoutParams.
			convertView=View.inflate(mContext, R.layout.jxmt_listitem, null);
			mViewHolder=new ViewHolder();
			mViewHolder.imageView=(ImageView) convertView.findViewById(R.id.sight_culture_listitem_imageview);
			mViewHolder.title=(TextView) convertView.findViewById(R.id.sight_culture_listitem_title);
			mViewHolder.content=(TextView) convertView.findViewById(R.id.txt_jianjie);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder=(ViewHolder) convertView.getTag();
		}
		SightsCultureInfo info=getItem(position);
		// Unlike the sibling culture list, this row takes its title from categoryName and its body
		// text from remark, and both are set on every bind.
		mViewHolder.title.setText(info.getCategoryName());
		mViewHolder.content.setText(info.getRemark());
		// Loads from imgUrl rather than logo, and the request is repeated on each bind so a
		// recycled row shows the current item.
		setImageRoundLoader(mContext, R.drawable.default_big, 0, mViewHolder.imageView, info.getImgUrl());
		return convertView;
	}

}
