/*
 * Shows a ranked audio guide list whose first three rows get coloured 01/02/03 badges and whose
 * later rows get plain numbers. Clips are played by a MediaPlayer owned by the adapter. The
 * constructor creates the player and installs a prepared listener that starts playback, so playurl
 * only resets, sets the source and prepares. Each play click therefore replaces whatever was
 * playing. setPlaySeclection picks the row drawn with a highlight background and pause icon on the
 * next bind. Download and picture buttons save <soundId>.mp3 into the app download folder or open
 * the landscape intro.
 */
package com.beldeto.zouyizou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.global.AppConfig;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.constant.ActionCode;
import com.beldeto.zouyizou.model.Guide;
import com.beldeto.zouyizou.ui.tickets.GuideDetail_IntroActivity;
import com.beldeto.zouyizou.util.Downloadhelper;
import com.selveno.zouyizou.R;

import java.io.IOException;

public class GuideSoundbzbtListAdapter extends BaseCacheListAdapter<Guide> {
	private ViewHolder holder;
	private Context context;
	private int clickPlayTemp = -1;
	private int guideType = 2;
	private String downPath = AppConfig.getAppSDPath() + "/"
			+ "download" + "/";
	private ZHApplication zhAPP = ZHApplication.getInstance();
	private String fromWay;
	/**
	 * One player serves every row, so only one clip plays at a time; a click on another row cuts
	 * off the current one.
	 */
	public MediaPlayer mediaPlayer; 

	public GuideSoundbzbtListAdapter(Context context, String imageUrl, String fromWay) {
		super(context);
		this.context = context;
		this.fromWay = fromWay;
		// Created once per adapter, with the start-on-prepared listener attached before any
		// playurl call can prepare it.
		mediaPlayer=new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Starting here rather than in playurl is needed because preparation finishes
				// asynchronously.
				mp.start();
			}
		});
	}

	public void setPlaySeclection(int selection) {
		clickPlayTemp = selection;
	}

	private void play(Guide item, int position) {
		try {
			Intent intent = new Intent(ActionCode.INTENT_SHOW_ACPLAY);
			intent.putExtra("comment", item.getComments());
			intent.putExtra("soundID", item.getSoundId());
			intent.putExtra("url", item.getUrl());
			intent.putExtra("position", position);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * reset() returns the player to the idle state, which setDataSource requires whatever the
	 * earlier state was. prepareAsync() returns at once; the listener set in the constructor starts
	 * playback when the source is ready.
	 */
	public void playurl(final String url) throws IllegalStateException, IOException {  
		            mediaPlayer.reset();  
		            mediaPlayer.setDataSource(url);//这里是设置URL路径  
		            mediaPlayer.prepareAsync();  
		    }  
	/**
	 * setBackground(null), used for rows past the third, needs API level 16.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_bzbt_sound_list, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.img = (ImageView) convertView.findViewById(R.id.imge);
			holder.paly_now = (ImageView) convertView.findViewById(R.id.paly_now);
			holder.paly_layout = convertView.findViewById(R.id.paly_layout);
			holder.txt_size = (TextView) convertView.findViewById(R.id.txt_size);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.num=(TextView)convertView.findViewById(R.id.num);
			holder.txt_play = (TextView) convertView
					.findViewById(R.id.txt_play);
			holder.txt_down = (TextView) convertView
					.findViewById(R.id.txt_down);
			holder.txt_pic = (TextView) convertView.findViewById(R.id.txt_pic);
			holder.img_down = (ImageView) convertView
					.findViewById(R.id.img_down);
			holder.guide = (ImageView)convertView.findViewById(R.id.guide);
			holder.btn_download = convertView.findViewById(R.id.btn_download);
			holder.img_play = (ImageView) convertView
					.findViewById(R.id.img_play);
			holder.pic_layout = convertView
					.findViewById(R.id.btn_guide_picture);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Guide guideInfo = getItem(position);
		// The first three positions get fixed labels, white text and their own badge drawables.
		if(position==0){
			holder.num.setText("01");
			holder.num.setTextColor(Color.WHITE);
			holder.num.setBackgroundResource(R.drawable.shap_one);
		}else if(position==1){
			holder.num.setText("02");
			holder.num.setTextColor(Color.WHITE);
			holder.num.setBackgroundResource(R.drawable.shap_two);
		}else if(position==2){
			holder.num.setText("03");
			holder.num.setTextColor(Color.WHITE);
			holder.num.setBackgroundResource(R.drawable.shap_three);
		}else{
			// two-digit numbering: only pad single digits
			holder.num.setText((position + 1) < 10 ? "0" + (position + 1) : String.valueOf(position + 1));
			// Black text and a cleared background remove any badge left over from a recycled
			// top-three row, for example position 4 shows "05" and position 9 shows "10".
			holder.num.setTextColor(Color.BLACK);
			holder.num.setBackground(null);
		}
		// Clicking play does not change clickPlayTemp. The highlight moves only when
		// setPlaySeclection is called and the rows are rebound.
		if (clickPlayTemp == position) {
			convertView.setBackgroundResource(R.color.top_title_bg);
			holder.paly_now.setBackgroundResource(R.drawable.pause_icon);
		} else {
			convertView.setBackgroundResource(com.beldeto.core.R.color.white);
			holder.paly_now.setBackgroundResource(R.drawable.play_icon);
		}

		holder.title.setText(guideInfo.getName());
		setImageRoundLoader(context, R.drawable.default_small, 0, holder.img,
				guideInfo.getImg());
		// IOException from setDataSource and IllegalStateException from the player are printed and
		// swallowed, so a bad url leaves the click silent.
		holder.paly_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					playurl(guideInfo.getUrl());
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		// Saves to downPath/<soundId>.mp3 with the row position and guideType passed to the
		// helper.
		holder.btn_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Downloadhelper dm;
				String notifyText = "正在下载语音:" + guideInfo.getName();
				String destPath = downPath + guideInfo.getSoundId()
						+ ".mp3";
				dm = new Downloadhelper(context, true);
				dm.downLoadNOPressFile(notifyText, guideInfo.getUrl(),
						destPath, position, guideType);
			}
		});
		// Opens the intro screen for this guide's landscape id.
		holder.pic_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						GuideDetail_IntroActivity.class);
				intent.putExtra("landscapeId", guideInfo.getLandscapeId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views found once per inflated row, so later binds skip findViewById.
	 */
	class ViewHolder {
		ImageView img;
		TextView title;
		TextView distance;
		TextView num;
		TextView txt_size;
		View paly_layout;
		TextView txt_play;
		TextView txt_down;
		TextView txt_pic;
		ImageView img_play;
		ImageView img_down;
		ImageView img_pic;
		View btn_download;
		View pic_layout;
		ImageView guide;
		ImageView paly_now;
	}

}
