/*
 * Shows a scenic spot's pull-to-refresh list under two tabs, sight audio guides and travel manager
 * entries, and plays a chosen sight's audio through one shared MediaPlayer. Tapping a sight stores
 * its url, sound id, comments and position in fields, then playurl prepares the player
 * asynchronously; the prepared listener starts playback and posts an ongoing notification that
 * reopens this activity in HOME mode. The radio group decides which adapter and click handler the
 * single list view uses, and refreshData/getMore run the matching background task with the shared
 * RefreshInfo. The back key and the title's left button save the last item to shared preferences,
 * and initData reads those values back.
 */
package com.beldeto.zouyizou.ui.tickets;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.pullrefresh.PullToRefreshBase;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.task.BaseListAsyncTask;
import com.beldeto.core.util.LogUtil;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.core.util.SharedPreferenceUtil;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.adapter.GuideSoundbzbtListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.downloadmanager.DownloadManagerActivity;
import com.beldeto.zouyizou.map.GuideMapActivity;
import com.beldeto.zouyizou.model.Guide;
import com.beldeto.zouyizou.ui.threed.ThreeDListActivity;
import com.beldeto.zouyizou.util.DialogUtil;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.beldeto.zouyizou.zgaopeng.TravelManagerDetailActivity;
import com.beldeto.zouyizou.zgaopeng.TravelManagerListAdapter;
import com.beldeto.zouyizou.zgaopeng.TravelManagerListItemInfo;
import com.selveno.zouyizou.R;

import java.io.IOException;
import java.util.List;

/**
 * 描述:景点下的导览音频列表
 */
public class BzbtGuideActivity extends  BaseCommonActivityWithFragment {

	/**
	 * Sight audio list adapter; setNotification reads its list at itemPosition, so it must hold
	 * the item that was clicked.
	 */
	private   GuideSoundbzbtListAdapter guideSoundlistAdapter ;
	private PullToRefreshListView guide_soundList;// 下拉刷新列表
	/**
	 * Paging state shared by both list tasks; refreshData sets refresh to true and getMore sets it
	 * to false before running a task.
	 */
	private RefreshInfo mRefresh = new RefreshInfo();
	private String shopId;
	/**
	 * Static views are overwritten by each new instance's initView, so they point at the most
	 * recently created activity's layout.
	 */
	public static ImageView img_sound_icon ;
	private String type;
	private TopTitleLayout titleLayout;
	/**
	 * A fixed id means each notify call replaces the previous playback notification instead of
	 * adding another.
	 */
	public static final int NOTIFICATION_ID =132421;
	public static TextView txt_introduce;
	private String imageUrl ;
	public  static  SeekBar mSoundSeekBar=null ;
	private ImageView closeimage;
	/*path of the media */
	private String url ;
	/*ID of the sound*/
	private String soundID ;
	private  View  play_layout;
	public  MediaPlayer mediaPlayer;
	public static TextView txt_introduce_show;
	/*introduce of the sound */
	private String introTxt ;
	private ScrollView scrollView ;
	/**
	 * Comes from the FROMTYPE extra and may be null; "HOME" switches sight taps to the detail page
	 * and the right title button to the 3D list.
	 */
	private String  fromWay="";
	public  static  String  FROMTYPE="fromType";
	private  RadioGroup  mRadioGroup ;
	private  int itemPosition ;
	/**
	 * Currently checked tab; refreshData and getMore use it to pick which task and adapter to run.
	 */
	private int  mRadioButtonId =R.id.sights_guide;
	private TravelManagerListAdapter mTravelManagerListAdapter;
	/**
	 * Kept so the sights tab can reattach the play handler after the travel manager tab replaced
	 * it.
	 */
	private AdapterView.OnItemClickListener playListener;
	/** In HOME mode a sight opens its detail page instead of playing audio. */
	private AdapterView.OnItemClickListener detailListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent =new Intent(BzbtGuideActivity.this,TicketsDetailActivity.class);
			// Reads the shop id of the tapped row, so a HOME list opens the detail page of that
			// sight rather than this activity's shopId.
			intent.putExtra("shopId",guideSoundlistAdapter.getItem(position).getShopId());
			startActivity(intent);
		}
	};

	NotificationManager mNotificationManager;
	Notification mNotification;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.guide_sound_list_layout);
		shopId = getIntent().getStringExtra("shopId");
		imageUrl =getIntent().getStringExtra("imageUrl");
		fromWay=getIntent().getStringExtra(FROMTYPE);
		// One player serves the whole activity; playurl resets and reuses it for every track.
		mediaPlayer= new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Playback and the notification start only here, after prepareAsync finishes, never
		// directly in the click handler.
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener () {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				setNotification();
			}
		});
	}

	/**
	 * Builds the ongoing notification titled with the name at itemPosition; it depends on
	 * mNotificationManager from initView and on itemPosition having been set by the click handler
	 * before playurl.
	 */
	@SuppressLint("NewApi")
	private void setNotification() {
		// 图标
		int icon = R.mipmap.ic_launcher;
		CharSequence tickerText = "语音导游";//手机状态栏的提示信息

		/*
         设置通知栏点击之后的意图*/
		 CharSequence contentTitle = guideSoundlistAdapter.getList().get(itemPosition).getName();// 通知栏标题
		 CharSequence contentText = "正在播放...触摸进入语音导游界面";
		 Intent notificationIntent = new Intent(getApplicationContext(), BzbtGuideActivity.class);
		 notificationIntent.putExtra(FROMTYPE,"HOME");
		 // FLAG_UPDATE_CURRENT with request code 0 makes each call update the same pending
		 // intent's extras rather than create a second one.
		 PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		 Notification.Builder builder = new Notification.Builder(this);
		 builder.setContentIntent(contentIntent)
		 .setSmallIcon(R.drawable.voice_guide_small)
		 .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), icon))
		 .setTicker(tickerText)
		 .setWhen(System.currentTimeMillis())
		 .setAutoCancel(false)// 设置为false，通知栏不会被移除
		 .setContentTitle(contentTitle)
		 .setContentText(contentText);
		// On API 15 the builder's getNotification() is used; every other level uses build().
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			mNotification = builder.getNotification();
		} else {
			mNotification = builder.build();
		}
		//常驻通知，无法被清除
		mNotification.flags=Notification.FLAG_NO_CLEAR;

		// Reposted under NOTIFICATION_ID on every prepared track, so the title follows the current
		// item.
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	
	}
	
	@Override
	protected void initView() {

		type = getIntent().getStringExtra("type");
		ZHApplication.getInstance().setCurrentActivity(this);

		mRadioGroup=(RadioGroup) findViewById(R.id.group);
		scrollView =(ScrollView)findViewById(R.id.scrollview);
		closeimage=(ImageView)findViewById(R.id.closeimage);
		mSoundSeekBar =(SeekBar)findViewById(R.id.SoundSeekBar);
		play_layout =findViewById(R.id.play_layout);
		txt_introduce=(TextView)findViewById(R.id.txt_introduce);
		txt_introduce_show=(TextView)findViewById(R.id.txt_introduce_show);
		// The collapsed intro text expands into the scrollable full text; the full text and the
		// close image both collapse it again.
		txt_introduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_introduce_show.setVisibility(View.VISIBLE);
				txt_introduce.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);

			}
		});
		txt_introduce_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				txt_introduce.setVisibility(View.VISIBLE);
				txt_introduce_show.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);

			}
		});
		closeimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_introduce.setVisibility(View.VISIBLE);
				txt_introduce_show.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
			}
		});





		// Must be set here, before any track finishes preparing, because setNotification calls
		// notify on it.
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		txt_introduce_show.setMovementMethod(ScrollingMovementMethod.getInstance());

		
		img_sound_icon=(ImageView)findViewById(R.id.img_sound_icon);
		img_sound_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		guide_soundList = (PullToRefreshListView)findViewById(R.id.guide_sound_list);
		// The adapter also gets imageUrl and fromWay from the launching intent.
		guideSoundlistAdapter = new GuideSoundbzbtListAdapter(this,imageUrl,fromWay);
		mTravelManagerListAdapter = new TravelManagerListAdapter(this);
		guide_soundList.setAdapter(guideSoundlistAdapter);



		titleLayout = (TopTitleLayout)findViewById(R.id.title_layout);
		titleLayout.setTitle("边走边听");
		titleLayout.getLeftButton().setVisibility(View.VISIBLE);
		titleLayout.getRightButton().setVisibility(View.GONE);
		titleLayout.getRightButton().setBackgroundResource(R.drawable.guide_map_three_d);
		titleLayout.getRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty fromWay opens the guide map, "HOME" opens the 3D list, and any other value
				// does nothing.
				if(StringUtil.isEmpty(fromWay )){
					// Each tap increments a counter kept on ZHApplication; e.g. a count of 1
					// becomes 2 and opens the map, while 2 becomes 3 and, for a user who is not
					// logged in, shows the login dialog instead.
					int num= ZHApplication.getInstance().getGuideMap();
					num=num+1;
					ZHApplication.getInstance().setGuideMap(num);
					if(ZHApplication.getInstance().getGuideMap()>=3 &&!ZHApplication.getInstance().getIslogin()){
						//登录提示
						DialogUtil.showDialog(BzbtGuideActivity.this);
					} else {
						Intent intent =new Intent(BzbtGuideActivity.this,GuideMapActivity.class);
						intent.putExtra("viewspotId",shopId);
						startActivity(intent);
					}
				}else{
					if(fromWay.equals("HOME")){
						Intent intent =new Intent(BzbtGuideActivity.this,ThreeDListActivity.class);
						intent.putExtra("viewspotId",shopId);
						startActivity(intent);

					}
				}


			}
		});

		titleLayout.getLeftButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/* Save the info of the palying sound */
				SharedPreferenceUtil.setString("mediaUrl",url);
				// Saves the current item under the same keys that initData reads back, then closes
				// the activity.
				SharedPreferenceUtil.setString("soundID",soundID);
				SharedPreferenceUtil.setString("introTxt",introTxt);
				SharedPreferenceUtil.setInt("position",itemPosition);
				LogUtil.DEBUG("mediaUrl"+url+"soundID"+soundID+"position"+itemPosition);
				finish();

			}
		});
		titleLayout.getRight_first_image().setVisibility(View.GONE);
		// The download manager entry is wired only when not in HOME mode; null fromWay counts as
		// not HOME.
		if(fromWay==null || !fromWay.equals("HOME")){
			titleLayout.getRight_first_image().setImageResource(R.drawable.guide_cloud_download);
			titleLayout.getRight_first_image().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(BzbtGuideActivity.this,DownloadManagerActivity.class);
					intent.putExtra("shopId",shopId);
					intent.putExtra("fromWay",fromWay);

					startActivity(intent);
				}
			});
		}


		guide_soundList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				// Pulling the header reloads from the start; pulling the footer asks for the next
				// page.
				refreshData();
			}

			@Override
			public void onFooterRefresh() {
				getMore();
			}
		});
		// Assigned inline so the same handler instance can be reattached when the sights tab is
		// checked again.
		guide_soundList.setOnItemClickListener(playListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped row as playing and redraws the list so the highlight moves.
				guideSoundlistAdapter.setPlaySeclection(position);
				guideSoundlistAdapter.notifyDataSetChanged();
				Guide played = guideSoundlistAdapter.getItem(position);
				url = played.getUrl();
				soundID = played.getSoundId();
				introTxt = played.getComments();
				// Recorded before playurl so that setNotification, called once the source is
				// prepared, titles the notification with this item.
				itemPosition = position;
				try {
					// Failures from setDataSource or reset are only printed; the selection and
					// saved fields keep the new item even if playback never starts.
					playurl(guideSoundlistAdapter.getItem(position).getUrl());
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		// The sights tab starts checked, so HOME mode takes its detail handler here as well.
		if("HOME".equals(fromWay)){
			guide_soundList.setOnItemClickListener(detailListener);
		}
	}

	public void playurl(String url) throws IllegalStateException, IOException {
		// reset returns the player to idle so a new data source can be set while a previous track
		// is playing or preparing.
		mediaPlayer.reset();
		mediaPlayer.setDataSource(url);
		// prepareAsync() returns at once; playback starts from the OnPreparedListener set in
		// preparedCreate when the source is ready.
		mediaPlayer.prepareAsync();
	}


	@Override
	protected void onStart() {
		// Redraws rows before the activity becomes visible, so the play highlight matches the
		// adapter's current selection.
		guideSoundlistAdapter.notifyDataSetChanged();
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**check the service whether is running or not*/
	public static boolean isServiceRunning(Context mContext,String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most 30 running services and returns true on the first whose class name
		// equals className exactly.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
		if (!(serviceList.size()>0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	@Override
	protected void initData() {
		// Switching tabs swaps the adapter and click handler on the one list view, then reloads it
		// for the new tab.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stored first because refreshData below reads mRadioButtonId to choose which task
				// to run.
				mRadioButtonId=checkedId;
				switch (checkedId){
					case R.id.sights_guide:
						findViewById(R.id.line_two).setVisibility(View.INVISIBLE);
						findViewById(R.id.line_one).setVisibility(View.VISIBLE);
						guide_soundList.setAdapter(guideSoundlistAdapter);
						// Restores the play handler, then HOME mode overrides it with the detail
						// handler, matching initView.
						guide_soundList.setOnItemClickListener(playListener);
						if(!StringUtil.isEmpty(fromWay)){
							if(fromWay.equals("HOME")){
								guide_soundList.setOnItemClickListener(detailListener);
							}
						}
						break;
					case R.id.travel_manager:
						findViewById(R.id.line_two).setVisibility(View.VISIBLE);
						findViewById(R.id.line_one).setVisibility(View.INVISIBLE);
						guide_soundList.setAdapter(mTravelManagerListAdapter);
						// Travel manager rows open their detail page with the row's tour id and
						// name plus this spot's shopId.
						guide_soundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
								Intent intent = new Intent(BzbtGuideActivity.this,TravelManagerDetailActivity.class);
								intent.putExtra("guideTourId", mTravelManagerListAdapter.getItem(position).getGuideTourId());
								intent.putExtra("guideTourName", mTravelManagerListAdapter.getItem(position).getGuideTourName());
								intent.putExtra("shopId",shopId);
								startActivity(intent);
							}
						});
						break;
					default:
						break;
				}
				refreshData();



			}
		});

		// Initial load for the default sights tab.
		refreshData();
		LogUtil.DEBUG("isServiceRunning"+isServiceRunning(BzbtGuideActivity.this, ".service.PlayerService"));
		/* Get the info of the sound want to play */
		itemPosition=SharedPreferenceUtil.getInt("position", 0);
		introTxt=SharedPreferenceUtil.getString("introTxt", introTxt);
		url=SharedPreferenceUtil.getString("mediaUrl",url);
		soundID=SharedPreferenceUtil.getString("soundID", soundID);
	}
	
	
	private void refreshData() {
		mRefresh.refresh =true;
		if(mRadioButtonId==R.id.sights_guide){
			// Re-attaching the adapter ensures the list shows the tab's data before the task fills
			// it.
			guide_soundList.setAdapter(guideSoundlistAdapter);
			getGuideSoundListTask task = new getGuideSoundListTask(this,guide_soundList, mRefresh,guideSoundlistAdapter,shopId);
			task.execute();
		}else if(mRadioButtonId==R.id.travel_manager){
			guide_soundList.setAdapter(mTravelManagerListAdapter);
			GetTravelManagerListTask task = new GetTravelManagerListTask(this,guide_soundList, mRefresh,mTravelManagerListAdapter);
			task.execute();
		}
	}

	private void getMore() {
		mRefresh.refresh =false;
		if(mRadioButtonId==R.id.sights_guide){
			guide_soundList.setAdapter(guideSoundlistAdapter);
			getGuideSoundListTask task = new getGuideSoundListTask(this,guide_soundList, mRefresh,guideSoundlistAdapter,shopId);
			task.execute();
		}else if(mRadioButtonId==R.id.travel_manager){
			guide_soundList.setAdapter(mTravelManagerListAdapter);
			GetTravelManagerListTask task = new GetTravelManagerListTask(this,guide_soundList, mRefresh,mTravelManagerListAdapter);
			task.execute();
		}

	}

	/**
	 * Inner task that writes into the outer activity's adapter and title bar; it keeps its own
	 * shopId copy but reads paging from the outer mRefresh.
	 */
	class getGuideSoundListTask extends BaseListAsyncTask<Guide> {

		private String shopId;
		public getGuideSoundListTask(Context context,PullToRefreshListView lv, RefreshInfo listRefresh,BaseListAdapter adapter,String shopId) {
			super(context,lv, listRefresh, adapter);
			this.shopId=shopId;
		}
		@Override
		protected void onAfterRefresh(List<Guide> result) {
			// A non-empty result replaces the whole adapter contents; a null or empty result
			// clears the list and keeps the right title button hidden.
			if (null != result &&result.size() > 0) {
				guideSoundlistAdapter.clear();
				guideSoundlistAdapter.addAll(result);
				guideSoundlistAdapter.notifyDataSetChanged();
				titleLayout.getRightButton().setVisibility(View.GONE);
				titleLayout.getRightButton().setBackgroundResource(R.drawable.guide_map_three_d);
			} else {
				titleLayout.getRightButton().setVisibility(View.GONE);
				guideSoundlistAdapter.clear();
				guideSoundlistAdapter.notifyDataSetChanged();
			}
			super.onAfterRefresh(result);
		}

		@Override
		public List<Guide> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
			// Loads the sight audio list for this shop, page mRefresh.page, 10 rows per page,
			// filtered by fromWay.
			return ZHApplication.getInstance().getApi().getGuideListbzbt(shopId,mRefresh.page, 10,fromWay);	
		}
	}
	
  public void playMusic(int action,String url,String soundName,String introTxt){
	}
  
  /**
   * 捕获back键
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Back behaves like the title's left button: save the current item's details and position,
	  // then finish.
	  if (keyCode==KeyEvent.KEYCODE_BACK) {
	    	/* Save the info of the palying sound */
	    	SharedPreferenceUtil.setString("mediaUrl",url);
		    SharedPreferenceUtil.setString("soundID",soundID);
		    SharedPreferenceUtil.setString("introTxt",introTxt);
		    /* Save the playing sound position */
		    SharedPreferenceUtil.setInt("position",itemPosition);
		    LogUtil.DEBUG("mediaUrl"+url+"soundID"+soundID+"position"+itemPosition);
			finish();
			return true;
		}
	  return super.onKeyDown(keyCode, event);
  }


    @Override
    protected void onPause() {
        // Playback halts whenever the activity leaves the foreground; nothing here resumes it in
        // onResume.
        mediaPlayer.pause();
        super.onPause();
    }

    @Override
	protected void onDestroy() {
        // stop() ends playback when the activity is destroyed; release() frees the player.
        mediaPlayer.stop();
        // After release the player cannot be reused, so this must stay the last use of
        // mediaPlayer.
        mediaPlayer.release();
		super.onDestroy();
	}

    /**
     * Loads travel manager entries for the outer shopId into mTravelManagerListAdapter.
     */
    private class GetTravelManagerListTask extends BaseListAsyncTask<TravelManagerListItemInfo> {

        public GetTravelManagerListTask(Context context,PullToRefreshListView lv, RefreshInfo listRefresh,BaseListAdapter adapter) {
            super(context,lv,listRefresh,adapter);
        }

        @Override
        public List<TravelManagerListItemInfo> onDoInBackgroup() throws NetworkUnavailableException,HttpApiException, HttpParseException {
            // Page number and the second argument both come from the shared RefreshInfo, via page
            // and getAvgpage().
            return ZHApplication.getInstance().getApi().getTravelManagerList(mRefresh.page,mRefresh.getAvgpage(),shopId);
        }



        @Override
        protected void onAfterRefresh(List<TravelManagerListItemInfo> result) {
            // As with the sights task, each result replaces the adapter contents, and a null or
            // empty result leaves the list empty.
            if(result !=null && result.size()>0){
                mTravelManagerListAdapter.clear();
                mTravelManagerListAdapter.addAll(result);
                mTravelManagerListAdapter.notifyDataSetChanged();
            }else{
                mTravelManagerListAdapter.clear();
                mTravelManagerListAdapter.notifyDataSetChanged();
            }

            super.onAfterRefresh(result);
        }
    }

}
