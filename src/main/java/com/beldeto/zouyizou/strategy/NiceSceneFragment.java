/*
 * Shows a pull-to-refresh list of strategy entries for category "4", loaded only after a location
 * fix so that each list adapter carries the user's coordinates. A refresh calls loadLocation,
 * which starts an AMap location request, shows a loading dialog and posts a 20-second timeout to
 * the handler. The first fix builds a new StrategyListAdapter and starts getStrategyInfo, and
 * stopLocation then ends the request. Load-more skips location and reuses the current adapter, and
 * the shared RefreshInfo tells each task whether to refresh or append and which page to fetch.
 */
package com.beldeto.zouyizou.strategy;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.beldeto.core.activity.BaseFragment;
import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.pullrefresh.PullToRefreshBase;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.task.BaseListAsyncTask;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.zouyizou.adapter.StrategyListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.model.StrategyListInfo;
import com.selveno.zouyizou.R;

import java.util.List;

public class NiceSceneFragment extends BaseFragment implements AMapLocationListener,Runnable {
	
	PullToRefreshListView listView;
	View headview;
	/**
	 * Shared with every getStrategyInfo task; its refresh flag and page decide what is fetched.
	 */
	RefreshInfo info=new RefreshInfo();
	StrategyListAdapter adapter;
	private LocationManagerProxy aMapLocManager;
	private AMapLocation aMapLocation;
	 /**
	  * Coordinates of the latest fix, handed to each new adapter.
	  */
	 private Double latitude;
	 private Double longitude;
	 /**
	  * Created on the thread that builds the fragment, so the timeout in run is posted back to
	  * that thread.
	  */
	 private Handler handler = new Handler();
	/**
	 * Sent with every page request and passed on to the details screen.
	 */
	String categoryId = "4";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return setRootView(inflater, R.layout.nice_scene_fragment);
	}

	@Override
	protected void initView(View rootView) {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
	}

	@Override
	protected void initData() {
		// Page size: each request asks for 5 entries.
		info.setAvgpage(5);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refresh();
			}

			@Override
			public void onFooterRefresh() {
				getmore();
			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Copies the tapped entry's id, name, description and source into extras for
				// StrategyDetailsActivity, together with categoryId.
				Intent intent=new Intent();
				intent.putExtra("activityId", adapter.getItem(position).getStrategyId());
				intent.putExtra("title", adapter.getItem(position).getStrategyName());
				intent.putExtra("categoryId", categoryId);
				intent.putExtra("dec", adapter.getItem(position).getStrategyDesc());
				intent.putExtra("from", adapter.getItem(position).getStrategySource());
				intent.setClass(getActivity(), StrategyDetailsActivity.class);
				startActivity(intent);
			}
		});
		// The first load goes through location like any pull-down refresh.
		refresh();

	}

	void refresh() {
		// The list is reloaded only later, from onLocationChanged, once a fix arrives.
		info.refresh = true;
		loadLocation();
	}

	void getmore() {
		// Appends using the adapter built from the last fix, without asking for location again.
		info.refresh = false;
		new getStrategyInfo(getActivity(), listView, info, adapter).execute();
	}

	
	
	 public void loadLocation() {
	        // A request still running from an earlier refresh ends first, and its timeout is
	        // cancelled below, so only this request's own timeout can end it.
	        stopLocation();
	        // Dismissed by stopLocation, whether the request ends by a fix or by the timeout.
	        showLoadingDialog(com.beldeto.core.R.string.loading_location);
	        // 初始化高德地图位置信息类
	        aMapLocManager = LocationManagerProxy.getInstance(getActivity());
	        // 用定位服务，2000表示每2秒更新一次定位信息。
	        aMapLocManager.requestLocationData("lbs", 2000L, 10.0F, this);
	        // 定位20秒后超时
	        handler.removeCallbacks(this);
	        handler.postDelayed(this, 20000L);
	    }

	@Override
	public void onDestroy() {
		// No fix or timeout may reach the fragment once it is gone.
		handler.removeCallbacks(this);
		stopLocation();
		super.onDestroy();
	}
	
	/**
	 * Only the AMapLocation callback below is used; these platform callbacks are left empty.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void run() {
		if(aMapLocation == null) {            
            stopLocation();//销毁掉定位
        }
	}
	  /**
     * 销毁定位
     */
    private void stopLocation(){
        // stopLocation can run more than once per refresh: before the request, on the first fix
        // and at the timeout. Nulling the manager makes later calls skip removeUpdates and destory.
        if(aMapLocManager != null){
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destory();
        }
        aMapLocManager = null;
        dismissLoadingDialog();
    }

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null fix loads nothing, but the request is still stopped below.
		if(location!=null){
		     aMapLocation = location;
		     latitude = location.getLatitude();
			 longitude = location.getLongitude();
			// A new adapter for each fix, so the adapter holds the new coordinates.
			adapter = new StrategyListAdapter(getActivity(), latitude, longitude);
			listView.setAdapter(adapter);
			new getStrategyInfo(getActivity(), listView, info, adapter).execute();
			  
		  }
		 // Ends the request after its first callback, so each refresh uses one fix.
		 stopLocation();
	}
	
	/**
	 * Fetches one page of category entries in the background and fills the fragment's adapter.
	 */
	class getStrategyInfo extends BaseListAsyncTask<StrategyListInfo>{
		public getStrategyInfo(Context context,
				PullToRefreshListView listView,
				RefreshInfo listRefresh,
				BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}
		@Override
		public List<StrategyListInfo> onDoInBackgroup()throws NetworkUnavailableException, HttpApiException, HttpParseException
		{
			// Page number and size come from the shared info; the category is fixed to the
			// fragment's categoryId.
			return ZHApplication.getInstance().getApi().getStrategyActivity(info.getPage(),info.getAvgpage(),categoryId);
		}
		@Override
		protected void onAfterRefresh(List<StrategyListInfo> list) 
		{
			// Base handling of the result runs first; then a non-empty page replaces the adapter's
			// contents, while a null or empty page leaves them unchanged.
			super.onAfterRefresh(list);
			if(list!=null && list.size()>0){
				adapter.clear();
				adapter.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
		
	}

}
