/*
 * Binds EventInfo items to item_yntj_list rows, setting the title text and a logo image passed to
 * CacheImageUtil with default_big as placeholder. Rows are inflated once, and their child views
 * are cached in a Holder held in the view's tag, which recycled rows read back.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.zouyizou.model.EventInfo;
import com.selveno.zouyizou.R;

public class YntjListAdapter extends BaseListAdapter<EventInfo> {

	private Context context;

	public YntjListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public View getView(int position, View view, ViewGroup parent) {
		final Holder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_yntj_list, parent, false);
			holder = new Holder();

			holder.imge = (ImageView) view.findViewById(R.id.imge);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.opentime = (TextView) view.findViewById(R.id.opentime);
			holder.txt_table = (TextView) view.findViewById(R.id.txt_table);
			holder.txt_zan = (TextView) view.findViewById(R.id.txt_zan);
			holder.location_dis = (TextView) view
					.findViewById(R.id.location_dis);
			holder.txt_address = (TextView) view.findViewById(R.id.txt_address);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		EventInfo model = getItem(position);

		// Only title and imge are written per item. The other Holder views keep the layout's own
		// content, because this adapter never sets them.
		holder.title.setText(model.getTitle());

		String img = model.getLogo();
		CacheImageUtil.setCacheImageLoad(context, R.drawable.default_big, 0,
				holder.imge, img);

		return view;
	}

	class Holder {
		ImageView imge;
		TextView title, txt_table, opentime, txt_address, txt_zan, location_dis;
	}
}
