/*
 * Fills each row of an item_xyhhb_list layout with two text values from an EventInfo. The row is
 * inflated only when the list passes no recycled view; otherwise the Holder stored in the view's
 * tag is reused. The type string, set from outside, picks which pair of EventInfo getters fills
 * the two text views.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.zouyizou.model.EventInfo;
import com.selveno.zouyizou.R;

/**
 * 信用黑红榜
 */
public class XyhhbListAdapter extends BaseListAdapter<EventInfo> {

	private Context context;
	/**
	 * Read on every getView call. Null or any value other than "4" takes the getQymc/getTyshxydm
	 * branch, and rows already drawn keep their text until getView runs for them again.
	 */
	private String type;

	public XyhhbListAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public View getView(int position, View view, ViewGroup parent) {
		final Holder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_xyhhb_list, parent, false);
			holder = new Holder();

			holder.qiye_name = (TextView) view.findViewById(R.id.qiye_name);
			holder.tyshdm = (TextView) view.findViewById(R.id.tyshdm);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		EventInfo model = getItem(position);
		// type "4" lists persons: name and ID number instead of company data
		if(type!=null && type.equals("4")){
			holder.qiye_name.setText(model.getXm());
			holder.tyshdm.setText(model.getZjhm());
		}else{
			holder.qiye_name.setText(model.getQymc());
			holder.tyshdm.setText(model.getTyshxydm());
		}
		
		
		return view;
	}

	class Holder {
		TextView qiye_name;
		TextView tyshdm;
	}
	
	
	
}
