/*
 * Produces item_hyzd_list rows from EventInfo, each holding a title and a labelled publication
 * date, and reuses recycled rows through a ViewHolder tag. Since setType stores nothing, the same
 * getView serves every tab.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.zouyizou.model.EventInfo;
import com.selveno.zouyizou.R;

/**
 * 行业指导 rows: title and publication date.
 */
public class HyzdListAdapter extends BaseListAdapter<EventInfo> {

	public HyzdListAdapter(Context context) {
		super(context);
	}

	/** The screen names the tab ("1" or "2") before each load; both tabs show the same fields. */
	public void setType(String type) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_hyzd_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.hyzd_title);
			holder.date = (TextView) convertView.findViewById(R.id.hyzd_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EventInfo info = getItem(position);
		holder.title.setText(info.getTitle());
		// The date gets a fixed label and is printed as the model returns it; no formatting
		// happens here.
		holder.date.setText("发布时间:" + info.getPublicationDate());
		return convertView;
	}

	/**
	 * Created once per inflated row; later calls reach it through getTag.
	 */
	class ViewHolder {
		TextView title;
		TextView date;
	}
}
