/*
 * Builds the four-tab main screen. Each tab's own content is an empty placeholder; the real page
 * is a fragment added to a separate container on first selection, then shown or hidden on later
 * tab changes, so pages stay alive between switches. onCreate also registers the activity with the
 * application, starts CheckNewWelcomeService and requests location updates, whose fixes are stored
 * on the application for other screens.
 */
package com.beldeto.zouyizou.ui.home;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.map.GDAddressLocationMapFragment;
import com.selveno.zouyizou.R;

/**
 * 主界面：首页、地图、虚拟游、智慧服务四个标签
 */
public class ZhlsMenuAcitivity extends FragmentActivity implements AMapLocationListener {
	/**
	 * Static: each onCreate replaces it, so it refers to the tab host of the most recently created
	 * instance.
	 */
	public static TabHost mTabHost;
	private LocationManagerProxy aMapLocManager;
	/**
	 * Labels double as tab ids and fragment tags; the array index is the index showTab and
	 * newTabFragment use.
	 */
	private static final String[] TAB_NAMES = { "首页", "地图", "虚拟游", "智慧服务" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhls_menu);
		ZHApplication.getInstance().setCurrentActivity(this);
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before addTab when the TabHost is found by id rather than hosted by a
		// TabActivity.
		mTabHost.setup();
		for (String name : TAB_NAMES) {
			mTabHost.addTab(mTabHost.newTabSpec(name).setIndicator(name)
					.setContent(R.id.menu_tab_empty));
		}
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				showTab(mTabHost.getCurrentTab());
			}
		});
		// Tabs were added before the listener was set, so the first page has to be shown
		// explicitly.
		showTab(0);
		startService(new Intent(this, CheckNewWelcomeService.class));
		aMapLocManager = LocationManagerProxy.getInstance(this);
		// Provider "lbs", at least 2000 ms and 10 m between updates; fixes arrive in
		// onLocationChanged(AMapLocation).
		aMapLocManager.requestLocationData("lbs", 2000, 10, this);
	}

	/** 保存用户的位置，供各列表按距离查询 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null) {
			ZHApplication.getInstance().setLat(aLocation.getLatitude());
			ZHApplication.getInstance().setLng(aLocation.getLongitude());
			ZHApplication.getInstance().setAddress(aLocation.getAddress());
		}
	}

	/**
	 * Required by the listener interface; plain Location updates are ignored.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	protected void onDestroy() {
		// Stops location updates before the activity is torn down.
		aMapLocManager.destory();
		super.onDestroy();
	}

	private void showTab(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < TAB_NAMES.length; i++) {
			Fragment f = fm.findFragmentByTag(TAB_NAMES[i]);
			// Example: selecting index 2 the first time adds a new page tagged 虚拟游 and hides the
			// shown one; returning to 0 shows the existing 首页 fragment again.
			if (i == index && f == null) {
				ft.add(R.id.menu_tab_container, newTabFragment(i), TAB_NAMES[i]);
			} else if (i == index) {
				ft.show(f);
			} else if (f != null) {
				ft.hide(f);
			}
		}
		ft.commit();
	}

	private Fragment newTabFragment(int index) {
		switch (index) {
		case 0:
			return new ZhlsMainFragment();
		case 1:
			return new GDAddressLocationMapFragment();
		case 2:
			return new WebViewFragment();
		// Index 3, the last tab, and any larger index get DaoFuFragment.
		default:
			return new DaoFuFragment();
		}
	}
}
