/*
 * Lists audio guide entries with a name, image, file size, play and download controls, and,
 * depending on fromWay, either a distance label or a picture button. Playback happens elsewhere: a
 * play click broadcasts an INTENT_SHOW_ACPLAY intent with the sound's id, url, comment and row
 * position. The host then calls setPlaySeclection to mark which row getView should highlight.
 * Download state comes from whether <soundId>.mp3 already exists under the app's download folder,
 * the same path the download button writes to. Play clicks are counted on the shared application
 * object, and from the third click on, a logged-out user gets a dialog instead.
 */
package com.beldeto.zouyizou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.global.AppConfig;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.constant.ActionCode;
import com.beldeto.zouyizou.model.Guide;
import com.beldeto.zouyizou.ui.tickets.GuideDetail_IntroActivity;
import com.beldeto.zouyizou.util.DialogUtil;
import com.beldeto.zouyizou.util.Downloadhelper;
import com.beldeto.zouyizou.util.FileUtils;
import com.selveno.zouyizou.R;

public class GuideSoundAcListAdapter extends BaseCacheListAdapter<Guide> {
	/**
	 * Reassigned on every getView call. The click listeners capture guideInfo and position rather
	 * than this field, so later binds do not change what an earlier row's buttons act on.
	 */
	private ViewHolder holder;
	private Context context;
	/**
	 * -1 matches no row, because positions start at 0, so nothing is highlighted until
	 * setPlaySeclection is called.
	 */
	private int clickPlayTemp = -1;
	/**
	 * Passed unchanged to every download request made by this adapter.
	 */
	private int guideType = 2;
	/**
	 * The same folder is used for the existence check in getView and the download destination. A
	 * finished download therefore shows as already downloaded the next time the row is bound.
	 */
	private String downPath = AppConfig.getAppSDPath() + "/"
			+ "download" + "/";
	private String fromWay;

	/**
	 * A fromWay of "HOME" shows the distance and guide icon; any other non-empty value shows the
	 * picture button instead.
	 */
	public GuideSoundAcListAdapter(Context context, String imageUrl, String fromWay) {
		super(context);
		this.context = context;
		this.fromWay = fromWay;
	}

	/**
	 * Only stores the position. The highlight appears when rows are next bound by getView.
	 */
	public void setPlaySeclection(int selection) {
		clickPlayTemp = selection;
	}

	/**
	 * Any exception while building or sending the broadcast is printed and swallowed, so a failed
	 * play click does nothing visible.
	 */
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
	 * Shared application object holding the login flag and the running play-click counter.
	 */
	private ZHApplication zhAPP = ZHApplication.getInstance();

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_guide_sound_list, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.img = (ImageView) convertView.findViewById(R.id.imge);
			holder.paly_layout = convertView.findViewById(R.id.paly_layout);
			holder.txt_size = (TextView) convertView.findViewById(R.id.txt_size);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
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
		 
		 // With a null or empty fromWay, neither view's visibility is set, so a row keeps whatever
		 // visibility it was inflated or recycled with.
		 if (!StringUtil.isEmpty(fromWay)) {
				if (fromWay.equals("HOME")) {
					holder.pic_layout.setVisibility(View.GONE);
					holder.guide.setVisibility(View.VISIBLE);
				} else {
					holder.pic_layout.setVisibility(View.VISIBLE);
					holder.guide.setVisibility(View.GONE);
				}
			}
		// Distance is written only in HOME mode, with "...km" standing in when the item has no
		// distance.
		if (!StringUtil.isEmpty(fromWay)&& fromWay.equals("HOME")) {
			if (!StringUtil.isEmpty(guideInfo.getDistance())) {
				holder.distance.setText(guideInfo.getDistance());
			} else {
				holder.distance.setText("...km");
			}
		}

		// Both branches set all three views, so a recycled row loses any earlier highlight.
		if (clickPlayTemp == position) {
			holder.paly_layout.setBackgroundResource(R.drawable.guide_playing_button);
			holder.txt_play.setTextColor(Color.parseColor("#108E01"));
			holder.img_play.setBackgroundResource(R.drawable.guide_playing_on);
		} else {
			holder.img_play.setBackgroundResource(R.drawable.guide_playing);
			holder.txt_play.setTextColor(Color.GRAY);
			holder.paly_layout
					.setBackgroundResource(R.drawable.details_middle_button);
		}
		// Checked on every bind, so the label and button reflect files downloaded since the list
		// was last drawn.
		boolean isExist = FileUtils.fileIsExists(downPath
				+ (guideInfo.getSoundId() + ".mp3"));
		if (isExist) {
			holder.txt_down.setText("已下载");
			holder.btn_download.setEnabled(false);
			holder.btn_download
					.setBackgroundResource(R.drawable.guide_down_button);
			holder.img_down.setVisibility(View.GONE);
		} else {
			holder.txt_down.setText("下载");
			holder.btn_download
					.setBackgroundResource(R.drawable.details_middle_button);
			holder.btn_download.setEnabled(true);
			holder.img_down.setVisibility(View.VISIBLE);
		}

		holder.title.setText(guideInfo.getName());
		// An empty isSound, or any value other than "0", counts as playable. The size string is
		// parsed as a long and narrowed to int before formatting, for example "2048" becomes 2048.
		// "0" hides play and download and shows a still-recording message.
		if (StringUtil.isEmpty(guideInfo.getIsSound())
				|| !guideInfo.getIsSound().equals("0")) {
			holder.btn_download.setVisibility(View.VISIBLE);
			holder.paly_layout.setVisibility(View.VISIBLE);
			holder.txt_size.setText("文件大小:"
					+ FileUtils.FormetFileSize(Long.valueOf(guideInfo.getSize())
							.intValue()));
		} else {
			if (guideInfo.getIsSound().equals("0")) {
				holder.txt_size.setText("录音师正在玩命录制中...");
				holder.btn_download.setVisibility(View.GONE);
				holder.paly_layout.setVisibility(View.GONE);
			}
			 
		}
		setImageRoundLoader(context, R.drawable.default_small, 0, holder.img,
				guideInfo.getImg());
		// The counter increases before it is checked, so clicks 1 and 2 play, and click 3 onwards
		// shows the login dialog while logged out. Nothing here resets the counter.
		holder.paly_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int num = zhAPP.getSoundNum();
				num++;
				zhAPP.setSoundNum(num);
				if (zhAPP.getSoundNum() >= 3) {
					if(!zhAPP.getIslogin()){
						DialogUtil.showDialog(context);
					}else{
						play(guideInfo, position);
					}
					
				} else {
					play(guideInfo, position);
				}
			}
		});
		// The button is disabled when the file already exists, so this runs only for sounds not
		// yet on disk.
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
		// Opens the intro screen for the guide's landscape.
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

	class ViewHolder {
		ImageView img;
		TextView title;
		TextView distance;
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
	}

}
