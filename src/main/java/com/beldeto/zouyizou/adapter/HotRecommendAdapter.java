/*
 * Binds each RecommendInfo to an item_hot_recommend row with a cover image, a like count, a name,
 * an introduction, two click targets and three feature badges. Views are cached in a ViewHolder
 * kept in the row's tag, and the cover's own tag records the URL it last loaded. The like area
 * starts a ZanTask that receives the count TextView, and the cover area opens
 * TicketsDetailActivity for the item's shop. After the texts and listeners are set, showimage sets
 * the badges from three flags.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.model.RecommendInfo;
import com.beldeto.zouyizou.task.ZanTask;
import com.beldeto.zouyizou.ui.tickets.TicketsDetailActivity;
import com.selveno.zouyizou.R;

public class HotRecommendAdapter extends BaseCacheListAdapter<RecommendInfo> {
	private Context context;

	public HotRecommendAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RecommendInfo info = getItem(position);
		final ViewHolder holder;
		// A fresh row has no previous URL, so its image is loaded. A recycled row skips the load
		// only when the URL in recImg's tag, the one it shows, equals the item's URL.
		String oldImage = "";
		// New rows are inflated against parent without being attached, and every view is cached,
		// including the two plain View click targets.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_recommend, parent, false);
			holder = new ViewHolder();
			holder.recImg = (ImageView) convertView.findViewById(R.id.rec_img);
			holder.number = (TextView) convertView.findViewById(R.id.order_total_number);
			holder.name = (TextView) convertView.findViewById(R.id.txt_title);
			holder.intro_txt = (TextView) convertView.findViewById(R.id.intro_txt);
			holder.rec_tip = convertView.findViewById(R.id.rec_tip);
			holder.rec_img_layout = convertView.findViewById(R.id.rec_img_layout);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// This tag holds whatever URL was last stored, so it is null when the row's previous
			// item had a null img1; the check below treats null as a mismatch and loads again.
			oldImage = (String) holder.recImg.getTag();
		}

		if (oldImage == null || !oldImage.equals(info.getImg1())) {
			// The tag is written before the load call so that the next bind of this row compares
			// against this URL.
			holder.recImg.setTag(info.getImg1());
			setCacheImage(holder.recImg, info.getImg1(), R.drawable.default_big, 1);
		}

		// The like count is shown when it is non-empty; otherwise "赞(0)" is shown.
		if (!StringUtil.isEmpty(info.getGoodAppraiseNum())) {
			holder.number.setText("赞(" + info.getGoodAppraiseNum() + ")");
		} else {
			holder.number.setText("赞(0)");
		}
		holder.name.setText(info.getShopName());
		holder.intro_txt.setText(info.getIntroduce());
		// Listeners are replaced on every bind, and each captures this call's final info and
		// holder, so a tap on a recycled row acts on the item it now shows. ZanTask receives the
		// loading string, the shop name, the shop id, the constant "1" and holder.number.
		holder.rec_tip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ZanTask(context, R.string.zan_loading,
						info.getShopName(), info.getShopId(), "1",
						holder.number).execute();
				
			}
		});
		holder.rec_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						TicketsDetailActivity.class);
				// Only shopId identifies the shop; shopName is sent as an empty string.
				intent.putExtra("shopId", info.getShopId());
				intent.putExtra("shopName", "");
				context.startActivity(intent);
			}
		});

		// Badges are set last, after the texts and listeners; showimage's own comment lists which
		// flag values it handles.
		showimage(info, holder.img1, holder.img2, holder.img3);

		return convertView;
	}

	/** Shows the badges for the pay, guide map and sound flags. */
	void showimage(RecommendInfo info, ImageView img1, ImageView img2,
			ImageView img3) {
		// All eight "0"/"1" combinations of pay, guide map and sound are listed. A null flag
		// throws NullPointerException, and any other value matches no branch, leaving img1 and
		// img2 as the previous item set them. img3 is hidden first and shown only when all three
		// flags are "1".
		img3.setVisibility(View.GONE);
		// The eight conditions differ in at least one flag, so at most one branch runs per bind
		// and their order does not change the result.
		if (info.getIsPay().equals("1") && info.getIsGuideMap().equals("1")
				&& info.getIsSound().equals("1")) {
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			img1.setBackgroundResource(R.drawable.home_shopping);
			img2.setBackgroundResource(R.drawable.home_3d);
		}
		if (info.getIsPay().equals("1") && info.getIsGuideMap().equals("1")
				&& info.getIsSound().equals("0")) {

			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);

			img1.setBackgroundResource(R.drawable.home_shopping);
			img2.setBackgroundResource(R.drawable.home_3d);
		}
		// When all three flags are "0", every badge is hidden.
		if (info.getIsPay().equals("0") && info.getIsGuideMap().equals("0")
				&& info.getIsSound().equals("0")) {

			img1.setVisibility(View.GONE);
			img2.setVisibility(View.GONE);
			img3.setVisibility(View.GONE);
		}
		// When only one badge is shown, it goes in img1 and img2 is hidden. Pay alone shows
		// home_shopping and sound alone shows home_voice. A guide map without pay shows home_3d
		// whether sound is "0" or "1".
		if (info.getIsPay().equals("1") && info.getIsGuideMap().equals("0")
				&& info.getIsSound().equals("0")) {
			img1.setVisibility(View.VISIBLE);

			img1.setBackgroundResource(R.drawable.home_shopping);
			img2.setVisibility(View.GONE);
		}

		if (info.getIsPay().equals("0") && info.getIsGuideMap().equals("0")
				&& info.getIsSound().equals("1")) {
			img1.setVisibility(View.VISIBLE);

			img1.setBackgroundResource(R.drawable.home_voice);
			img2.setVisibility(View.GONE);
		}

		if (info.getIsPay().equals("0") && info.getIsGuideMap().equals("1")
				&& info.getIsSound().equals("0")) {
			img1.setVisibility(View.VISIBLE);

			img1.setBackgroundResource(R.drawable.home_3d);
			img2.setVisibility(View.GONE);
		}

		if (info.getIsPay().equals("0") && info.getIsGuideMap().equals("1")
				&& info.getIsSound().equals("1")) {
			img1.setVisibility(View.VISIBLE);

			img1.setBackgroundResource(R.drawable.home_3d);
			img2.setVisibility(View.GONE);
		}

		// Pay "1", guide map "0" and sound "1" reach only this branch: img1 shows home_shopping,
		// img2 shows home_voice, and img3 stays hidden from the reset at the top.
		if (info.getIsPay().equals("1") && info.getIsGuideMap().equals("0")
				&& info.getIsSound().equals("1")) {
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);

			img1.setBackgroundResource(R.drawable.home_shopping);
			img2.setBackgroundResource(R.drawable.home_voice);
		}

	}

	/**
	 * rec_tip and rec_img_layout are kept as plain View because only click listeners are set on
	 * them.
	 */
	class ViewHolder {
		ImageView recImg;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		TextView name;
		TextView number;
		TextView intro_txt;
		View rec_tip;
		View rec_img_layout;
	}

}
