/*
 * Binds EventInfo records to item_hyzl_list rows, and the adapter's type string decides which
 * record fields fill the title, reason and result lines. setType has to be called before the list
 * binds any row, because getView calls equals on the type.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.zouyizou.model.EventInfo;
import com.selveno.zouyizou.R;

public class HyzlListAdapter extends BaseListAdapter<EventInfo> {
	/**
	 * Read on every bind. "1" selects one set of fields and any other non-null value selects the
	 * other; a null type makes getView throw NullPointerException.
	 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private Context context;

	public HyzlListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Holder holder;
		// A new row is inflated against parent without being attached, and its views are cached in
		// the tag for reuse.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.item_hyzl_list,
					parent, false);
			holder = new Holder();
			holder.imge = (ImageView) v.findViewById(R.id.imge);
			holder.title = (TextView) v.findViewById(R.id.title);
			holder.opentime = (TextView) v.findViewById(R.id.opentime);
			holder.txt_table = (TextView) v.findViewById(R.id.txt_table);
			holder.txt_zan = (TextView) v.findViewById(R.id.txt_zan);
			holder.location_dis = (TextView) v.findViewById(R.id.location_dis);
			holder.txt_address = (TextView) v.findViewById(R.id.txt_address);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		EventInfo info = getItem(position);
		// For type "1" the title is the name, "事由:" is followed by main and "处罚结果:" by result. For
		// any other type they take complainant, info and manage, so with type "2" and info "X" the
		// second line reads "事由:X".
		if (type.equals("1")) {
			holder.title.setText(info.getName());
			holder.opentime.setText("事由:" + info.getMain());
			holder.txt_table.setText("处罚结果:" + info.getResult());
		} else {
			holder.title.setText(info.getThecomplainant());
			holder.opentime.setText("事由:" + info.getInfo());
			holder.txt_table.setText("处罚结果:" + info.getManage());
		}
		return v;
	}

	class Holder {
		ImageView imge;
		TextView title;
		TextView location_dis;
		TextView opentime;
		TextView txt_address;
		TextView txt_table;
		TextView txt_zan;
	}

}
