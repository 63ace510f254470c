/*
 * Shows two pull-to-refresh lists, and a radio group picks which one is visible. initView binds
 * the views, gives each list its own adapter and shows the first list. initData then sets the
 * first list's page size, loads that list and wires the header and footer pulls and the tab
 * changes. Each list has its own RefreshInfo and adapter, and its task puts the fetched page into
 * that adapter in onAfterRefresh. The adapters are created in initView, so initData must run after
 * it.
 */
package com.beldeto.zouyizou.event;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.pullrefresh.PullToRefreshBase;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.task.BaseListAsyncTask;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.zouyizou.adapter.HyzlListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.httpapi.HttpApi;
import com.beldeto.zouyizou.model.EventInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

/**
 * 行业治理-主界面
 */
public class HyzlActivity extends BaseCommonActivityWithFragment {

	private TopTitleLayout topTitleLayout;
	private RadioGroup activityGroup;
	// 演出活动
	private PullToRefreshListView yanchuList, shangwuList;
	/**
	 * Set to "1602" or "1601" on each tab change and handed to every new list task when it is
	 * built.
	 */
	private String categoryId;
	private TextView line_one, line_two;

	// 演出活动列表刷新类，在刷新线程中更新
	private RefreshInfo mRefresh = new RefreshInfo();
	// 商务活动列表刷新类，在刷新线程中更新
	private RefreshInfo mRefresh1 = new RefreshInfo();

	/**
	 * yanchulistadapter backs yanchuList and yanchulistadapter1 backs shangwuList.
	 */
	private HyzlListAdapter yanchulistadapter, yanchulistadapter1;
	private String shangjiacategoryId;
	private String fromType;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_hyzl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		fromType = getIntent().getStringExtra("fromType");
		topTitleLayout = (TopTitleLayout) findViewById(R.id.head);
		topTitleLayout.setTitle("行业治理");
		topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		topTitleLayout.getLeftButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HyzlActivity.this.finish();
					}
				});

		activityGroup = (RadioGroup) findViewById(R.id.group);
		line_one = (TextView) findViewById(R.id.line_one);
		line_two = (TextView) findViewById(R.id.line_two);
		shangwuList = (PullToRefreshListView) findViewById(R.id.shangwuList);
		yanchuList = (PullToRefreshListView) findViewById(R.id.yanchuList);
		// The start state matches what onCheckedChanged sets for yanchu_event.
		categoryId = "1602";
		// INVISIBLE keeps the underline's space so the
		// tab strip does not shift.
		line_one.setVisibility(View.VISIBLE);
		line_two.setVisibility(View.INVISIBLE);
		yanchuList.setVisibility(View.VISIBLE);
		// GONE takes the hidden list out of the layout, so the visible list fills the space.
		shangwuList.setVisibility(View.GONE);
		yanchulistadapter = new HyzlListAdapter(HyzlActivity.this);
		yanchuList.setAdapter(yanchulistadapter);
		yanchulistadapter1 = new HyzlListAdapter(HyzlActivity.this);
		shangwuList.setAdapter(yanchulistadapter1);

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void initData() {
		// Only mRefresh gets a page size here; each fetch sends getAvgpage() with the current
		// page.
		mRefresh.setAvgpage(10);
		yanchulistadapter.setType("1");
		// 刷新数据
		refreshYanchuData();
		// A header pull reloads the list and a footer pull asks for more, both through the same
		// RefreshInfo.
		yanchuList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onHeaderRefresh() {
						refreshYanchuData();
					}

					@Override
					public void onFooterRefresh() {
						getYanchuMore();
					}
				});
		// Same wiring for the second list, using mRefresh1 and yanchulistadapter1.
		shangwuList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onHeaderRefresh() {
						refreshYanchuData1();
					}

					@Override
					public void onFooterRefresh() {
						getYanchuMore1();
					}
				});

		activityGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each branch switches the underline, visibility, categoryId and adapter
						// type together, then reloads the list it shows, so every tab switch sends
						// a new request.
						switch (checkedId) {
						case R.id.yanchu_event:// 演出更多
							line_one.setVisibility(View.VISIBLE);
							line_two.setVisibility(View.INVISIBLE);
							yanchuList.setVisibility(View.VISIBLE);
							shangwuList.setVisibility(View.GONE);
							categoryId = "1602";
							yanchulistadapter.setType("1");
							refreshYanchuData();
							break;
						case R.id.shangwu_event:// 商务更多
							line_one.setVisibility(View.INVISIBLE);
							line_two.setVisibility(View.VISIBLE);
							yanchuList.setVisibility(View.GONE);
							shangwuList.setVisibility(View.VISIBLE);
							categoryId = "1601";
							yanchulistadapter1.setType("2");
							refreshYanchuData1();
							break;
						}
					}
				});
	}

	// 刷新演出活动数据
	private void refreshYanchuData() {
		// The flag is set before the task is built, because the task gets this same RefreshInfo
		// object.
		mRefresh.refresh = true;
		new getEventListTask(this, yanchuList, mRefresh, yanchulistadapter,
				categoryId).execute();
	}

	// 获取演出活动更多数据
	private void getYanchuMore() {
		// The load-more path differs only in setting the flag to false.
		mRefresh.refresh = false;
		new getEventListTask(this, yanchuList, mRefresh, yanchulistadapter,
				categoryId).execute();
	}

	// 刷新商务活动数据
	private void refreshYanchuData1() {
		// Counterpart for the second list, with mRefresh1.
		mRefresh1.refresh = true;
		new getEventListTask1(this, shangwuList, mRefresh1,
				yanchulistadapter1, categoryId).execute();
	}

	// 获取商务活动更多数据
	private void getYanchuMore1() {
		mRefresh1.refresh = false;
		new getEventListTask1(this, shangwuList, mRefresh1,
				yanchulistadapter1, categoryId).execute();
	}

	/**
	 * Loads a page for yanchuList. The fetch reads the outer mRefresh field, which matches the
	 * RefreshInfo given to the base class only because every caller passes mRefresh.
	 */
	class getEventListTask extends BaseListAsyncTask<EventInfo> {
		String categoryId;

		public getEventListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter, String categoryId) {
			super(context, listView, listRefresh, adapter);
			this.categoryId = categoryId;
		}

		@Override
		public List<EventInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			HttpApi api = ZHApplication.getInstance().getApi();
			// Page size and page number come from mRefresh, and the last argument is a fixed
			// string.
			return api.gethyzl1List(mRefresh.getAvgpage(), mRefresh.page, "1814");
		}

		@Override
		protected void onAfterRefresh(List<EventInfo> result) {
			// Only this list's adapter is cleared, so a late result leaves the other tab's rows.
			yanchulistadapter.clear();
			// For a null or empty result the adapter stays empty after clear.
			if (result != null && result.size() > 0) {
				yanchulistadapter.addAll(result);
			}
			// Both adapters are notified, and the parent call runs after the items are in place.
			yanchulistadapter.notifyDataSetChanged();
			yanchulistadapter1.notifyDataSetChanged();
			super.onAfterRefresh(result);
		}

	}

	/**
	 * Counterpart for shangwuList, fetching through gethyzl2List with mRefresh1's page values.
	 */
	class getEventListTask1 extends BaseListAsyncTask<EventInfo> {
		String categoryId;

		public getEventListTask1(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter, String categoryId) {
			super(context, listView, listRefresh, adapter);
			this.categoryId = categoryId;
		}

		@Override
		public List<EventInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			HttpApi api = ZHApplication.getInstance().getApi();
			return api.gethyzl2List(mRefresh1.getAvgpage(), mRefresh1.page, "1815");
		}

		 @Override
		protected void onAfterRefresh(List<EventInfo> result) {
			// The rows are replaced by the returned page, and a null or empty result leaves the
			// list empty.
			yanchulistadapter1.clear();
			if (result != null && result.size() > 0) {
				yanchulistadapter1.addAll(result);
			}
			yanchulistadapter.notifyDataSetChanged();
			yanchulistadapter1.notifyDataSetChanged();
			// The parent step runs after both adapters are notified.
			super.onAfterRefresh(result);
		}

	}

}
