/*
 * Transport-information screen with three tabs chosen through a RadioGroup. The first tab shows an
 * HTML page fetched with getDt in a WebView; the other two show pull-to-refresh lists of
 * ParkingInfo fetched with getlxsInfo and getbcgsInfo. Switching tabs shows one content view,
 * hides the other two, moves the indicator line under the chosen tab and starts a new load for it.
 * Each list has its own RefreshInfo: its refresh and more methods set the refresh flag, and the
 * task reads the page fields from it for the request. Tapping a list item opens a map screen at
 * that item's coordinates.
 */
package com.beldeto.zouyizou.ui.home;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.pullrefresh.PullToRefreshBase;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.task.BaseListAsyncTask;
import com.beldeto.core.task.CommonAsyncTask;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.zouyizou.adapter.LxsAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.map.GDAddressLocationMapActivity;
import com.beldeto.zouyizou.model.ParkingInfo;
import com.beldeto.zouyizou.model.SmartServiceInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

public class CxjtAcitivity extends BaseCommonActivityWithFragment implements AMapLocationListener {

	private WebView wb;
	private TopTitleLayout topTitleLayout;
	private RadioGroup travelGroup;
	/**
	 * Indicator lines under the three tabs; the code keeps one VISIBLE, the one matching the shown
	 * content, and the other two INVISIBLE.
	 */
	private TextView pic_line_one, pic_line_two, pic_line_three;
	private PullToRefreshListView lxs_listview;
	private PullToRefreshListView bcgs_listview;
	private LxsAdapter adapter1;
	private LxsAdapter adapter2;	
	/**
	 * Page state for the bcgs list, used by refreshNewsData, getNewsMore and Getbcgsinfo.
	 */
	private RefreshInfo mRefresh = new RefreshInfo();
	/**
	 * Page state for the lxs list, used by refreshActivityData, getActivityMore and Getlxsinfo.
	 */
	private  RefreshInfo refreshInfo = new RefreshInfo();
	private LocationManagerProxy aMapLocManager = null;
	private AMapLocation aMapLocation;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cxjt);

	}

	@Override
	protected  void initView() {
		// Registers this screen with the application singleton as its current activity.
		ZHApplication.getInstance().setCurrentActivity(this);
		topTitleLayout = (TopTitleLayout) findViewById(R.id.title_travel_info);
		topTitleLayout.getLeftButton().setImageResource(R.drawable.back);
		topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		topTitleLayout.getTitleView().setText("出行交通");
		travelGroup = (RadioGroup) findViewById(R.id.travel_info_group);
		pic_line_one = (TextView) findViewById(R.id.pic_line_one);
		pic_line_two = (TextView) findViewById(R.id.pic_line_two);
		pic_line_three = (TextView) findViewById(R.id.pic_line_three);
		// The starting state matches the first tab: its indicator line and the WebView are shown,
		// and both lists are hidden.
		pic_line_one.setVisibility(View.VISIBLE);
		pic_line_two.setVisibility(View.INVISIBLE);
		pic_line_three.setVisibility(View.INVISIBLE);
		wb = (WebView) findViewById(R.id.web_view);
		lxs_listview = (PullToRefreshListView) findViewById(R.id.lxs_listview);
		adapter1 = new LxsAdapter(this);
		lxs_listview.setAdapter(adapter1);
		lxs_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(CxjtAcitivity.this, GDAddressLocationMapActivity.class);
				// The map screen gets lat, lon, a fromtype of "10" and a two-line name-and-address
				// label for the tapped item in adapter1.
				in.putExtra("lat", adapter1.getItem(position).getLatitude());
				in.putExtra("fromtype", "10");
				in.putExtra("lon", adapter1.getItem(position).getLongitude());
				in.putExtra("name", "名称：" + adapter1.getItem(position).getShopName() + "\n地址：" + adapter1.getItem(position).getAddress());
				startActivity(in);
			}
		});
		// A header pull sets refreshInfo.refresh to true and a footer pull sets it to false, and
		// each then starts Getlxsinfo with that same RefreshInfo.
		lxs_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshActivityData();
			}

			@Override
			public void onFooterRefresh() {
				getActivityMore();
			}
		});

		bcgs_listview = (PullToRefreshListView) findViewById(R.id.bcgs_listview);
		adapter2 = new LxsAdapter(this);
		bcgs_listview.setAdapter(adapter2);
		bcgs_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(CxjtAcitivity.this, GDAddressLocationMapActivity.class);
				in.putExtra("lat", adapter2.getItem(position).getLatitude());
				in.putExtra("fromtype", "10");
				in.putExtra("lon", adapter2.getItem(position).getLongitude());
				in.putExtra("name", "名称：" + adapter2.getItem(position).getShopName() + "\n地址：" + adapter2.getItem(position).getAddress());
				startActivity(in);

			}
		});
		// Same header and footer wiring as the lxs list, but it goes through mRefresh and
		// Getbcgsinfo.
		bcgs_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshNewsData();
			}

			@Override
			public void onFooterRefresh() {
				getNewsMore();
			}
		});
		wb.setVisibility(View.VISIBLE);
		bcgs_listview.setVisibility(View.GONE);
		lxs_listview.setVisibility(View.GONE);
		// The page content is fetched here directly, because the tab listener is only attached in
		// initData and only runs when the checked tab changes.
		new GetSmartServiceDataTask(this, R.string.loading).execute();

	}

	/**
	 * Used for a header pull and for a switch to the lxs tab; it marks refreshInfo as a refresh
	 * before Getlxsinfo reads its page fields for the request.
	 */
	private void refreshActivityData() {
		refreshInfo.refresh = true;
		new Getlxsinfo(this, lxs_listview, refreshInfo, adapter1).execute();
	}

	/**
	 * Used for a footer pull; it runs the same task with the refresh flag cleared.
	 */
	private void getActivityMore() {
		refreshInfo.refresh = false;
		new Getlxsinfo(this, lxs_listview, refreshInfo, adapter1).execute();
	}

	/**
	 * bcgs counterpart of refreshActivityData, working on mRefresh and adapter2.
	 */
	private void refreshNewsData() {
		mRefresh.refresh = true;
		new Getbcgsinfo(this, bcgs_listview, mRefresh, adapter2).execute();
	}

	private void getNewsMore() {
		mRefresh.refresh = false;
		new Getbcgsinfo(this, bcgs_listview, mRefresh, adapter2).execute();
	}

	@Override
	protected void initData() {
		// Each switch, back to a tab seen before included, starts a fresh load rather than keeping
		// earlier results; the list tabs reload as a refresh.
		travelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.dt_radio:
					pic_line_one.setVisibility(View.VISIBLE);
					pic_line_two.setVisibility(View.INVISIBLE);
					pic_line_three.setVisibility(View.INVISIBLE);
					wb.setVisibility(View.VISIBLE);
					lxs_listview.setVisibility(View.GONE);
					bcgs_listview.setVisibility(View.GONE);
					new GetSmartServiceDataTask(CxjtAcitivity.this, R.string.loading).execute();
					break;
				case R.id.lxs_radio:
					pic_line_one.setVisibility(View.INVISIBLE);
					pic_line_two.setVisibility(View.VISIBLE);
					pic_line_three.setVisibility(View.INVISIBLE);
					wb.setVisibility(View.GONE);
					lxs_listview.setVisibility(View.VISIBLE);
					bcgs_listview.setVisibility(View.GONE);
					refreshActivityData();
					break;
				case R.id.bcgs_radio:
					pic_line_one.setVisibility(View.INVISIBLE);
					pic_line_two.setVisibility(View.INVISIBLE);
					pic_line_three.setVisibility(View.VISIBLE);
					wb.setVisibility(View.GONE);
					lxs_listview.setVisibility(View.GONE);
					bcgs_listview.setVisibility(View.VISIBLE);
					refreshNewsData();
					break;

				default:
					break;
				}

			}
		});
	}

	/**
	 * Fetches the first tab's HTML in the background and writes it into the WebView when done; a
	 * null info or null content leaves the WebView as it was.
	 */
	class GetSmartServiceDataTask extends CommonAsyncTask<SmartServiceInfo> {
		public GetSmartServiceDataTask(Context context, int resid) {
			super(context, resid);
		}
		@Override
		public void onAfterDoInBackgroup(SmartServiceInfo info) {
			if (info != null && info.getContent() != null)
				wb.loadData(info.getContent(), "text/html;charset=utf-8", null);
		}

		@Override
		public SmartServiceInfo onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
			return ZHApplication.getInstance().getApi().getDt();
		}
	}

	class Getbcgsinfo extends BaseListAsyncTask<ParkingInfo> {

		public Getbcgsinfo(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<ParkingInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
			// Reads the outer mRefresh field rather than the RefreshInfo passed to the
			// constructor; every call in this class passes mRefresh, so the two are the same
			// object.
			return ZHApplication.getInstance().getApi().getbcgsInfo(mRefresh.getAvgpage(), mRefresh.page);
		}

		@Override
		protected void onAfterRefresh(List<ParkingInfo> result) {
			if ((result != null) && (result.size() > 0)) {
				adapter2.clear();
				adapter2.addAll(result);
				adapter2.notifyDataSetChanged();
			}
			else {
				adapter2.clear();
				adapter2.notifyDataSetChanged();
			}
			super.onAfterRefresh(result);
		}
		
	}
	class Getlxsinfo extends BaseListAsyncTask<ParkingInfo> {
		
		public Getlxsinfo(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}
		
		@Override
		public List<ParkingInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
			// Same pattern as Getbcgsinfo, using the outer refreshInfo, which is the object its
			// callers pass in, and adapter1.
			return ZHApplication.getInstance().getApi().getlxsInfo(refreshInfo.getAvgpage(), refreshInfo.page);
		}
		
		@Override
		protected void onAfterRefresh(List<ParkingInfo> result) {
			if ((result != null) && (result.size() > 0)) {
				adapter1.clear();
				adapter1.addAll(result);
				adapter1.notifyDataSetChanged();
			}
			else {
				adapter1.clear();
				adapter1.notifyDataSetChanged();
			}
			super.onAfterRefresh(result);
		}
		
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {

	}

}
