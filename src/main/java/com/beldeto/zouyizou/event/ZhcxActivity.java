/*
 * Shows a four-tab query screen where a RadioGroup picks which of four pull-to-refresh lists is
 * visible. Each list has its own adapter, RefreshInfo paging state and task class, and each task
 * class fetches its rows through a different ZHApplication API call. initData needs initView to
 * have run first, because its first load and its listeners use the lists and adapters that
 * initView assigns. A header pull or tab switch goes through a refreshYanchuData method and a
 * footer pull through a getYanchuMore method; both set the tab's refresh flag and start a new task
 * on that tab's RefreshInfo. Tapping a row opens ZhcxDetailActivity with five string extras read
 * from that row.
 */
package com.beldeto.zouyizou.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.beldeto.zouyizou.adapter.DycxListAdapter;
import com.beldeto.zouyizou.adapter.ZhcxListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.model.EventInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

public class ZhcxActivity extends BaseCommonActivityWithFragment {

	private TopTitleLayout topTitleLayout;
	private RadioGroup activityGroup;
	/**
	 * Tab indicators: exactly one is VISIBLE at a time, and the others are INVISIBLE so they keep
	 * their layout space and the tab bar does not shift.
	 */
	private TextView line_one,line_two,line_three,line_four;
	/**
	 * Hidden lists are set to GONE rather than INVISIBLE, so the one visible list takes the whole
	 * content area.
	 */
	private PullToRefreshListView jingquList, jiudianList, lxsList, dyList;
	/**
	 * The first three tabs use ZhcxListAdapter, while the fourth uses DycxListAdapter, whose rows
	 * expose getName and getGuideLevel in place of getShopName and getRecommendReason.
	 */
	private ZhcxListAdapter jingdianlistadapter, jiudianlistadapter,lxslistadapter;
	private DycxListAdapter dylistadapter;

	/**
	 * One RefreshInfo per tab keeps each tab's page and refresh flag apart, so paging one list
	 * never moves another; each task reads only its own field.
	 */
	private RefreshInfo mRefresh1 = new RefreshInfo();
	private RefreshInfo mRefresh2 = new RefreshInfo();
	private RefreshInfo mRefresh3 = new RefreshInfo();
	private RefreshInfo mRefresh4 = new RefreshInfo();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// initView's findViewById calls resolve against this layout, so it has to be set before
		// they run.
		setContentView(R.layout.activity_zhcxlist);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		topTitleLayout = (TopTitleLayout) findViewById(R.id.head);
		topTitleLayout.setTitle("综合查询");
		topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		// The left title button closes the screen.
		topTitleLayout.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		activityGroup = (RadioGroup) findViewById(R.id.group);
		line_one = (TextView) findViewById(R.id.line_one);
		line_two = (TextView) findViewById(R.id.line_two);
		line_three = (TextView) findViewById(R.id.line_three);
		line_four = (TextView) findViewById(R.id.line_four);
		
		jingquList = (PullToRefreshListView) findViewById(R.id.jingquList);
		jiudianList = (PullToRefreshListView) findViewById(R.id.jiudianList);
		lxsList = (PullToRefreshListView) findViewById(R.id.lxsList);
		dyList = (PullToRefreshListView) findViewById(R.id.dyList);
		
		// Each listener reads the adapter field when a row is tapped, not when the listener is
		// made, so it works even though the adapters are only created further down.
		jingquList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // The list position goes straight to getItem, and getItem is called once per
				 // extra, so all five values come from the same row.
				 startActivity(new Intent(ZhcxActivity.this, ZhcxDetailActivity.class)
				 .putExtra("name",jingdianlistadapter.getItem(position).getShopName())
				 .putExtra("level", jingdianlistadapter.getItem(position).getRecommendReason())
				 .putExtra("price", jingdianlistadapter.getItem(position).getAveragePrice())
				 .putExtra("address", jingdianlistadapter.getItem(position).getAddress())
				 .putExtra("code", jingdianlistadapter.getItem(position).getSampleArea1()));
			}
		});
		jiudianList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 startActivity(new Intent(ZhcxActivity.this, ZhcxDetailActivity.class)
				 .putExtra("name",jiudianlistadapter.getItem(position).getShopName())
				 .putExtra("level", jiudianlistadapter.getItem(position).getRecommendReason())
				 .putExtra("price", jiudianlistadapter.getItem(position).getAveragePrice())
				 .putExtra("address", jiudianlistadapter.getItem(position).getAddress())
				 .putExtra("code", jiudianlistadapter.getItem(position).getSampleArea1()));
			}
		});
		lxsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 startActivity(new Intent(ZhcxActivity.this, ZhcxDetailActivity.class)
				 .putExtra("name",lxslistadapter.getItem(position).getShopName())
				 .putExtra("level", lxslistadapter.getItem(position).getRecommendReason())
				 .putExtra("price", lxslistadapter.getItem(position).getAveragePrice())
				 .putExtra("address", lxslistadapter.getItem(position).getAddress())
				 .putExtra("code", lxslistadapter.getItem(position).getSampleArea1()));
			}
		});
		dyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // The fourth tab fills the same five keys from other getters, name from getName
				 // and level from getGuideLevel, so the detail screen gets one set of keys
				 // whichever tab it was opened from.
				 startActivity(new Intent(ZhcxActivity.this, ZhcxDetailActivity.class)
				 .putExtra("name",dylistadapter.getItem(position).getName())
				 .putExtra("level", dylistadapter.getItem(position).getGuideLevel())
				 .putExtra("price", dylistadapter.getItem(position).getAveragePrice())
				 .putExtra("address", dylistadapter.getItem(position).getAddress())
				 .putExtra("code", dylistadapter.getItem(position).getSampleArea1()));
			}
		});
		
		// Starting state matches the first tab, the same tab that initData loads first, so the
		// visible list and the first request agree.
		line_one.setVisibility(View.VISIBLE);
		line_two.setVisibility(View.INVISIBLE);
		line_three.setVisibility(View.INVISIBLE);
		line_four.setVisibility(View.INVISIBLE);
		jingquList.setVisibility(View.VISIBLE);
		jiudianList.setVisibility(View.GONE);
		lxsList.setVisibility(View.GONE);
		dyList.setVisibility(View.GONE);

		// Each list gets its own adapter instance, even where three of them share the
		// ZhcxListAdapter type, so clearing one tab leaves the others' rows alone.
		jingdianlistadapter = new ZhcxListAdapter(this);
		jingquList.setAdapter(jingdianlistadapter);
		jiudianlistadapter = new ZhcxListAdapter(this);
		jiudianList.setAdapter(jiudianlistadapter);
		lxslistadapter = new ZhcxListAdapter(this);
		lxsList.setAdapter(lxslistadapter);
		dylistadapter = new DycxListAdapter(this);
		dyList.setAdapter(dylistadapter);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initData() {

		// Sets avgpage to 10 on every RefreshInfo; each task passes this value as the first
		// argument of its list call, with the page as the second.
		mRefresh1.setAvgpage(10);
		mRefresh2.setAvgpage(10);
		mRefresh3.setAvgpage(10);
		mRefresh4.setAvgpage(10);
		// Only the first tab loads here. The other three first load when their radio button is
		// checked, through the listener below.
		refreshYanchuData1();
		
		// For each list, a header pull reloads from the start and a footer pull asks for more, and
		// both use the same RefreshInfo.
		jingquList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshYanchuData1();
			}

			@Override
			public void onFooterRefresh() {
				getYanchuMore1();
			}
		});
		jiudianList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshYanchuData2();
			}

			@Override
			public void onFooterRefresh() {
				getYanchuMore2();
			}
		});
		lxsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshYanchuData3();
			}

			@Override
			public void onFooterRefresh() {
				getYanchuMore3();
			}
		});
		dyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshYanchuData4();
			}

			@Override
			public void onFooterRefresh() {
				getYanchuMore4();
			}
		});
		
		// The RadioGroup reports only a change of checked button, so tapping the current tab again
		// does not reload it. Ids other than the four tabs reach default and change nothing.
		activityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every tab switch shows exactly one list and one indicator and starts a refresh
				// for that tab.
				switch (checkedId) {
				case R.id.jingqu:
					line_one.setVisibility(View.VISIBLE);
					line_two.setVisibility(View.INVISIBLE);
					line_three.setVisibility(View.INVISIBLE);
					line_four.setVisibility(View.INVISIBLE);
					jingquList.setVisibility(View.VISIBLE);
					jiudianList.setVisibility(View.GONE);
					lxsList.setVisibility(View.GONE);
					dyList.setVisibility(View.GONE);
					refreshYanchuData1();
					break;
				case R.id.jiudian:
					line_one.setVisibility(View.INVISIBLE);
					line_two.setVisibility(View.VISIBLE);
					line_three.setVisibility(View.INVISIBLE);
					line_four.setVisibility(View.INVISIBLE);
					jingquList.setVisibility(View.GONE);
					jiudianList.setVisibility(View.VISIBLE);
					lxsList.setVisibility(View.GONE);
					dyList.setVisibility(View.GONE);
					refreshYanchuData2();
					break;
				case R.id.lxs:
					line_one.setVisibility(View.INVISIBLE);
					line_two.setVisibility(View.INVISIBLE);
					line_three.setVisibility(View.VISIBLE);
					line_four.setVisibility(View.INVISIBLE);
					jingquList.setVisibility(View.GONE);
					jiudianList.setVisibility(View.GONE);
					lxsList.setVisibility(View.VISIBLE);
					dyList.setVisibility(View.GONE);
					refreshYanchuData3();
					break;
				case R.id.dy:
					line_one.setVisibility(View.INVISIBLE);
					line_two.setVisibility(View.INVISIBLE);
					line_three.setVisibility(View.INVISIBLE);
					line_four.setVisibility(View.VISIBLE);
					jingquList.setVisibility(View.GONE);
					jiudianList.setVisibility(View.GONE);
					lxsList.setVisibility(View.GONE);
					dyList.setVisibility(View.VISIBLE);
					refreshYanchuData4();
					break;
				default:
					break;
				}
			}
		});
		
	}

	/**
	 * refresh is set to true before the task is built, because the task receives this same
	 * RefreshInfo object. A new task is created on every call.
	 */
	private void refreshYanchuData1() {
		mRefresh1.refresh = true;
		new getEventListTask1(this, jingquList, mRefresh1, jingdianlistadapter, "8").execute();
	}

	private void getYanchuMore1() {
		// Setting refresh to false marks this run as a footer load on the same RefreshInfo, which
		// the refresh method above also uses.
		mRefresh1.refresh = false;
		new getEventListTask1(this, jingquList, mRefresh1, jingdianlistadapter, "8").execute();
	}
	
	private void refreshYanchuData2() {
		// Second tab: same pattern as the first, with jiudianList, mRefresh2 and
		// jiudianlistadapter.
		mRefresh2.refresh = true;
		new getEventListTask2(this, jiudianList, mRefresh2, jiudianlistadapter, "8").execute();
	}

	private void getYanchuMore2() {
		mRefresh2.refresh = false;
		new getEventListTask2(this, jiudianList, mRefresh2, jiudianlistadapter, "8").execute();
	}
	

	
	/**
	 * Third tab: same pattern, with lxsList, mRefresh3 and lxslistadapter.
	 */
	private void refreshYanchuData3() {
		mRefresh3.refresh = true;
		new getEventListTask3(this, lxsList, mRefresh3, lxslistadapter, "8").execute();
	}

	private void getYanchuMore3() {
		mRefresh3.refresh = false;
		new getEventListTask3(this, lxsList, mRefresh3, lxslistadapter, "8").execute();
	}
	
	/**
	 * Fourth tab: same pattern, with the DycxListAdapter-backed dyList and mRefresh4.
	 */
	private void refreshYanchuData4() {
		mRefresh4.refresh = true;
		new getEventListTask4(this, dyList, mRefresh4, dylistadapter, "8").execute();
	}

	private void getYanchuMore4() {
		mRefresh4.refresh = false;
		new getEventListTask4(this, dyList, mRefresh4, dylistadapter, "8").execute();
	}
	
	// 景区
	class getEventListTask1 extends BaseListAsyncTask<EventInfo> {
		String categoryId;

		/**
		 * Hands the list, RefreshInfo and adapter to BaseListAsyncTask and keeps categoryId in its
		 * own field.
		 */
		public getEventListTask1(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter, String categoryId) {
			super(context, listView, listRefresh, adapter);
			this.categoryId = categoryId;
		}

		@Override
		public List<EventInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// Reads the outer mRefresh1 directly. This is the same object that refreshYanchuData1
			// and getYanchuMore1 pass in, so its avgpage and page set the request, for example
			// avgpage 10 with the current page.
			return ZHApplication.getInstance().getApi().getjqcxList(mRefresh1.getAvgpage(),
					mRefresh1.page, "8");
		}

		/**
		 * Clears this tab's adapter only, so a late result never empties the tab shown. Only addAll
		 * sits under the if. The four notifyDataSetChanged calls always run, so a null or empty
		 * result still redraws the cleared list.
		 */
		@Override
		protected void onAfterRefresh(List<EventInfo> events) {
			jingdianlistadapter.clear();
			if (events != null && events.size() > 0)
				jingdianlistadapter.addAll(events);
				jingdianlistadapter.notifyDataSetChanged();
				jiudianlistadapter.notifyDataSetChanged();
				lxslistadapter.notifyDataSetChanged();
				dylistadapter.notifyDataSetChanged();
			// BaseListAsyncTask gets the same events only after this tab's adapter has been
			// cleared and refilled.
			super.onAfterRefresh(events);
		}
	}
	
	// 酒店
	class getEventListTask2 extends BaseListAsyncTask<EventInfo> {
		String categoryId;

		public getEventListTask2(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter, String categoryId) {
			super(context, listView, listRefresh, adapter);
			this.categoryId = categoryId;
		}

		@Override
		public List<EventInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// Same request shape as the first task, but it calls getjdcxList with mRefresh2's
			// avgpage and page.
			return ZHApplication.getInstance().getApi().getjdcxList(mRefresh2.getAvgpage(),
					mRefresh2.page, "8");
		}

		/**
		 * Follows the same clear rule as getEventListTask1. Only addAll depends on a non-empty
		 * result, and every list is notified.
		 */
		@Override
		protected void onAfterRefresh(List<EventInfo> events) {
			jiudianlistadapter.clear();
			if (events != null && events.size() > 0)
				jiudianlistadapter.addAll(events);
				jingdianlistadapter.notifyDataSetChanged();
				jiudianlistadapter.notifyDataSetChanged();
				lxslistadapter.notifyDataSetChanged();
				dylistadapter.notifyDataSetChanged();
			super.onAfterRefresh(events);
		}
	}
	
	// 旅行社
	class getEventListTask3 extends BaseListAsyncTask<EventInfo> {
		String categoryId;

		public getEventListTask3(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter, String categoryId) {
			super(context, listView, listRefresh, adapter);
			this.categoryId = categoryId;
		}

		@Override
		public List<EventInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// Calls getlxscxList with mRefresh3's avgpage and page, in the same pattern.
			return ZHApplication.getInstance().getApi().getlxscxList(mRefresh3.getAvgpage(),
					mRefresh3.page, "8");
		}

		/**
		 * Follows the same clear rule as getEventListTask1. Only addAll depends on a non-empty
		 * result, and every list is notified.
		 */
		@Override
		protected void onAfterRefresh(List<EventInfo> events) {
			lxslistadapter.clear();
			if (events != null && events.size() > 0)
				lxslistadapter.addAll(events);
				jingdianlistadapter.notifyDataSetChanged();
				jiudianlistadapter.notifyDataSetChanged();
				lxslistadapter.notifyDataSetChanged();
				dylistadapter.notifyDataSetChanged();
			super.onAfterRefresh(events);
		}
	}

	// 导游
	class getEventListTask4 extends BaseListAsyncTask<EventInfo> {
		String categoryId;

		public getEventListTask4(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter, String categoryId) {
			super(context, listView, listRefresh, adapter);
			this.categoryId = categoryId;
		}

		@Override
		public List<EventInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// Calls getdycxList with mRefresh4's avgpage and page. The result is typed as
			// EventInfo and placed in DycxListAdapter, whose rows the click listener reads with
			// getName and getGuideLevel.
			return ZHApplication.getInstance().getApi().getdycxList(mRefresh4.getAvgpage(),
					mRefresh4.page, "8");
		}

		/**
		 * Follows the same clear rule as getEventListTask1. Only addAll depends on a non-empty
		 * result, and every list is notified.
		 */
		@Override
		protected void onAfterRefresh(List<EventInfo> events) {
			// Clears only the fourth tab's adapter; the other three adapters keep their rows and
			// are just redrawn.
			dylistadapter.clear();
			if (events != null && events.size() > 0)
				dylistadapter.addAll(events);
				jingdianlistadapter.notifyDataSetChanged();
				jiudianlistadapter.notifyDataSetChanged();
				lxslistadapter.notifyDataSetChanged();
				dylistadapter.notifyDataSetChanged();
			super.onAfterRefresh(events);
		}
	}
}
