/*
 * Binds DetailInfo items to item_lsfood_perlist rows: a possibly shortened shop name, the category
 * name, the introduce text and an image handed to the inherited setImageRoundLoader with
 * default_small. Rows are inflated once, and their child views are cached in a ViewHolder stored
 * as the view's tag, which recycled rows reuse.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.model.DetailInfo;
import com.selveno.zouyizou.R;

public class ZZFood_per_ListAdapter extends BaseCacheListAdapter<DetailInfo> {

	private Context context;

	public ZZFood_per_ListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder vHoder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_lsfood_perlist, parent, false);
			vHoder = new ViewHolder();

			vHoder.img = (ImageView) view.findViewById(R.id.imge);
			vHoder.title = (TextView) view.findViewById(R.id.title);
			vHoder.perfice = (TextView) view.findViewById(R.id.new_price);
			vHoder.txt_cataname = (TextView)view.findViewById(R.id.txt_cataname);
			vHoder.price = (TextView) view.findViewById(R.id.old_price);
			vHoder.price1 = (TextView) view.findViewById(R.id.old_price1);
			vHoder.txt_pre = (TextView) view.findViewById(R.id.txt_pre);
			vHoder.btn_order = (Button) view.findViewById(R.id.btn_order);

			view.setTag(vHoder);
		} else {
			vHoder = (ViewHolder) view.getTag();
		}

		
		DetailInfo model = getItem(position);
		
		// long shop names are shortened with an ellipsis
		if(model.getShopName()!=null && model.getShopName().length()>14){
			vHoder.title.setText(model.getShopName().subSequence(0, 13)+"...");
		}else{
			vHoder.title.setText(model.getShopName());
		}
		vHoder.txt_cataname.setText(model.getCategoryName());
		
		// The empty branch still calls setText(""), so a recycled row does not keep the previous
		// shop's introduction.
		if(!StringUtil.isEmpty(model.getIntroduce())){
			vHoder.txt_pre.setText(model.getIntroduce());
		}else{
			vHoder.txt_pre.setText("");
		}
		setImageRoundLoader(context, R.drawable.default_small, 0, vHoder.img, model.getImg1());
		
		
		return view;
	}

	class ViewHolder {
		ImageView img;
		TextView title;
		TextView type;
		TextView perfice;
		TextView recom_num;
		TextView zan_num;
		TextView price;
		TextView price1,txt_pre,txt_cataname;
		TextView opentime;
		Button btn_order;
	}
}
