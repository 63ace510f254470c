/*
 * Shows two pull-to-refresh lists behind a two-tab radio group. msd_listview is filled by
 * GetNewsListTask from gettsmcList, and sq_listview by GetLocalActivityListTask from getlzhList,
 * which also sends the longitude and latitude held by the application object. Only one list is
 * visible at a time. Picking a tab swaps which list is visible, moves the underline indicator and
 * starts a header reload of the chosen list. Each list owns one RefreshInfo: its refresh flag is
 * set just before a task starts, and the task reads its page fields, so paging state carries over
 * between pulls. initData attaches the tab listener and relies on initView having already assigned
 * the views.
 */
package com.beldeto.zouyizou.ui.home;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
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
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.zouyizou.adapter.Home_Food_ListAdapter;
import com.beldeto.zouyizou.adapter.TsmsListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.food.FoodDetailActivity;
import com.beldeto.zouyizou.model.DetailInfo;
import com.beldeto.zouyizou.model.ListInfo;
import com.beldeto.zouyizou.ui.tickets.TicketsDetail_IntroActivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

public class TsmsAcitivity extends BaseCommonActivityWithFragment implements
		AMapLocationListener {
	private TopTitleLayout topTitleLayout;
	/**
	 * Underline indicators for the two tabs; each tab switch makes the active tab's line visible
	 * and the other's invisible.
	 */
	private TextView pic_line_one, pic_line_two;
	private RadioGroup travelGroup;
	private PullToRefreshListView msd_listview;
	/**
	 * Adapter behind msd_listview; the goods id of the clicked item is sent to the detail screen.
	 */
	private TsmsListAdapter tsmcadapter;
	private PullToRefreshListView sq_listview;
	private Home_Food_ListAdapter lzhadapter;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_tsms);
	}

	@Override
	protected void initView() {
		ZHApplication.getInstance().setCurrentActivity(TsmsAcitivity.this);

		topTitleLayout = (TopTitleLayout) findViewById(R.id.title_travel_info);
		topTitleLayout.getLeftButton().setImageResource(R.drawable.back);
		topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		topTitleLayout.getTitleView().setText("特色美食");

		travelGroup = (RadioGroup) findViewById(R.id.travel_info_group);
		pic_line_one = (TextView) findViewById(R.id.pic_line_one);
		pic_line_two = (TextView) findViewById(R.id.pic_line_two);

		// The second indicator starts hidden to match msd_listview being the list shown at start.
		pic_line_two.setVisibility(View.INVISIBLE);

		msd_listview = (PullToRefreshListView) findViewById(R.id.msd_listview);
		tsmcadapter = new TsmsListAdapter(TsmsAcitivity.this);
		msd_listview.setAdapter(tsmcadapter);
		msd_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is used directly as the adapter index, and the item's goods
				// id travels under the shopId key.
				Intent intent = new Intent(TsmsAcitivity.this,TicketsDetail_IntroActivity.class);
				intent.putExtra("shopId", tsmcadapter.getItem(position).getGoodsId());
				intent.putExtra("fromty", "ms");
				startActivity(intent);
			}
		});

		// A header pull reloads the list and a footer pull fetches more; both go through the same
		// mRefresh1 state.
		msd_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshActivityData();
			}

			@Override
			public void onFooterRefresh() {
				getActivityMore();
			}
		});

		sq_listview = (PullToRefreshListView) findViewById(R.id.sq_listview);
		lzhadapter = new Home_Food_ListAdapter(TsmsAcitivity.this);
		sq_listview.setAdapter(lzhadapter);
		// Opens the food detail screen with the clicked item's shop id, the fixed type lzh and the
		// item's category name.
		sq_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(TsmsAcitivity.this,FoodDetailActivity.class);
			    intent.putExtra("shopId",lzhadapter.getItem(position).getShopId());
				intent.putExtra("type", "lzh");
				intent.putExtra("categoryName",lzhadapter.getItem(position).getCategoryName());
				startActivity(intent);
			}
		});

		sq_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshNewsData();
			}

			@Override
			public void onFooterRefresh() {
				getNewsMore();
			}
		});

		// Start on the first tab, with the msd list shown and the sq list gone. Its first load
		// starts here because the tab listener is only attached later, in initData.
		msd_listview.setVisibility(View.VISIBLE);
		sq_listview.setVisibility(View.GONE);
		refreshActivityData();
	}

	/**
	 * Paging state for msd_listview, passed to every GetNewsListTask; onDoInBackgroup reads its
	 * page and getAvgpage values.
	 */
	private RefreshInfo mRefresh1 = new RefreshInfo();

	private void refreshActivityData() {
		// Tells the task, which receives this same mRefresh1, that this is a header reload;
		// getActivityMore sets false for a footer load of more rows.
		mRefresh1.refresh = true;
		new GetNewsListTask(this, msd_listview, mRefresh1, tsmcadapter)
				.execute();
	}

	private void getActivityMore() {
		mRefresh1.refresh = false;
		new GetNewsListTask(this, msd_listview, mRefresh1, tsmcadapter)
				.execute();
	}

	/**
	 * Separate paging state for sq_listview, so paging one list never moves the other's page.
	 */
	private RefreshInfo mRefresh2 = new RefreshInfo();

	private void refreshNewsData() {
		mRefresh2.refresh = true;
		new GetLocalActivityListTask(this, sq_listview, mRefresh2, lzhadapter)
				.execute();
	}

	private void getNewsMore() {
		mRefresh2.refresh = false;
		new GetLocalActivityListTask(this, sq_listview, mRefresh2, lzhadapter)
				.execute();
	}

	@Override
	protected void initData() {
		travelGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each tab switch hides the other list and starts a header refresh of the
						// chosen one, so rows are refetched every time a tab is selected.
						switch (checkedId) {
						case R.id.travel_info_local:
							pic_line_one.setVisibility(View.VISIBLE);
							pic_line_two.setVisibility(View.INVISIBLE);
							sq_listview.setVisibility(View.GONE);
							msd_listview.setVisibility(View.VISIBLE);
							refreshActivityData();
							break;

						case R.id.travel_info_news:
							pic_line_one.setVisibility(View.INVISIBLE);
							pic_line_two.setVisibility(View.VISIBLE);
							sq_listview.setVisibility(View.VISIBLE);
							msd_listview.setVisibility(View.GONE);
							refreshNewsData();
							break;
						default:
							break;
						}
					}
				});
	}
	
	/**
	 * Loads gettsmcList rows of DetailInfo for msd_listview, paged by mRefresh1.
	 */
	class GetNewsListTask extends BaseListAsyncTask<DetailInfo> {

		public GetNewsListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}
		
		@Override
		public List<DetailInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {

			// Reads mRefresh1 directly rather than the listRefresh argument; every call site here
			// passes mRefresh1, so both refer to the same object.
			return ZHApplication.getInstance().getApi()
					.gettsmcList(mRefresh1.page, mRefresh1.getAvgpage());
		}
	}

	private LocationManagerProxy aMapLocManager = null;
	private AMapLocation aMapLocation;
	
	/**
	 * Loads getlzhList rows of ListInfo for sq_listview, paged by mRefresh2.
	 */
	class GetLocalActivityListTask extends BaseListAsyncTask<ListInfo> {

		public GetLocalActivityListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<ListInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {

			// The longitude and latitude are whatever the application object holds when the
			// background call runs, so results follow its stored position.
			return ZHApplication.getInstance().getApi().getlzhList(
					mRefresh2.page, mRefresh2.getAvgpage(), ZHApplication.getInstance().getLng(), ZHApplication.getInstance().getLat());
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
	public void onLocationChanged(AMapLocation location) {

	}
}
