/*
 * Shows a two-tab screen of policy announcements, each tab a pull-to-refresh list with its own
 * adapter and paging state. initView finds the views, wires row clicks and shows the first tab;
 * initData then needs those lists and adapters to start the first load and attach the refresh and
 * tab listeners. Every load runs through one of two BaseListAsyncTask subclasses, which fetch a
 * page from the application API in the background and then empty and refill the matching adapter.
 * Switching tabs swaps the visible list and reloads that tab from scratch.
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
import com.beldeto.zouyizou.adapter.ZiXunListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.homefourmodules.ArticleDetailActivity;
import com.beldeto.zouyizou.model.EventInfo;
import com.beldeto.zouyizou.ui.home.WebViewActivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

public class ZzcgActivity extends BaseCommonActivityWithFragment {
	private RadioGroup activityGroup;
	private PullToRefreshListView yanchuList;
	private PullToRefreshListView shangwuList;
	private ZiXunListAdapter yanchulistadapter;
	private ZiXunListAdapter yanchulistadapter1;
	/**
	 * Paging state for the first list. The refresh flag tells a pull-down reload (true) from a
	 * footer load-more (false), and page and avgpage feed the request.
	 */
	private RefreshInfo mRefresh = new RefreshInfo();
	/**
	 * Paging state for the second list. initData never sets its page size, so it keeps
	 * RefreshInfo's default.
	 */
	private RefreshInfo mRefresh1 = new RefreshInfo();
	private String categoryId;
	private String shangjiacategoryId;
	private TextView line_one;
	private TextView line_two;
	private TopTitleLayout topTitleLayout;
	private String fromType;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zcgglist);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void initView() {
		fromType = getIntent().getStringExtra("fromType");
		topTitleLayout = (TopTitleLayout) findViewById(R.id.head);
		topTitleLayout.setTitle("政策公告");
		topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		topTitleLayout.getLeftButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ZzcgActivity.this.finish();
					}
				});
		activityGroup = (RadioGroup) findViewById(R.id.group);
		line_one = (TextView) findViewById(R.id.line_one);
		line_two = (TextView) findViewById(R.id.line_two);
		shangwuList = (PullToRefreshListView) findViewById(R.id.shangwuList);
		yanchuList = (PullToRefreshListView) findViewById(R.id.yanchuList);

		
		yanchuList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Rows whose type is exactly "1" open their URL in a web view. A null type
						// or any other value opens the article detail screen, passing the row's id
						// and title. The null test comes first, so equals is never called on null.
						if (yanchulistadapter.getItem(position)
								.getType() != null
								&& yanchulistadapter
										.getItem(position).getType().equals(
										"1")) {
							Intent intent = new Intent(ZzcgActivity.this,
									WebViewActivity.class);
							intent.putExtra("url", yanchulistadapter
									.getItem(position).getmUrl());
							startActivity(intent);
						} else {
							Intent intent = new Intent(ZzcgActivity.this,
									ArticleDetailActivity.class);
							intent.putExtra("articleId",
									yanchulistadapter
											.getItem(position).getArticleId());
							intent.putExtra("articleName",
									yanchulistadapter
											.getItem(position).getTitle());
							startActivity(intent);
						}
					}
				});
		// Same dispatch as the first list, but the rows are read from the second adapter.
		shangwuList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						if (yanchulistadapter1.getItem(position)
								.getType() != null
								&& yanchulistadapter1
										.getItem(position).getType().equals("1")) {
							Intent intent = new Intent(ZzcgActivity.this,
									WebViewActivity.class);
							intent.putExtra(
									"url",
									yanchulistadapter1
											.getItem(position).getmUrl());
							startActivity(intent);
						} else {
							Intent intent = new Intent(ZzcgActivity.this,
									ArticleDetailActivity.class);
							intent.putExtra("articleId",
									yanchulistadapter1
											.getItem(position).getArticleId());
							intent.putExtra("articleName",
									yanchulistadapter1
											.getItem(position).getTitle());
							startActivity(intent);
						}
					}

				});
		// The starting state matches the first radio case: the first underline and list are shown
		// and the second list is gone, so the load started in initData fills the visible list.
		categoryId = "1602";
		line_one.setVisibility(View.VISIBLE);
		line_two.setVisibility(View.INVISIBLE);
		yanchuList.setVisibility(View.VISIBLE);
		shangwuList.setVisibility(View.GONE);
		yanchulistadapter = new ZiXunListAdapter(this);
		yanchuList.setAdapter(yanchulistadapter);
		yanchulistadapter1 = new ZiXunListAdapter(this);
		shangwuList.setAdapter(yanchulistadapter1);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initData() {
		// Sets the first list's page size to 10 rows before its first request reads it.
		mRefresh.setAvgpage(10);
		// The first tab loads at once. The second tab loads only when it is selected or pulled.
		refreshYanchuData();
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
		activityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case swaps the underline and the visible list, stores categoryId and starts
				// a full reload of that tab. Any other checkedId does nothing.
				switch (checkedId) {
				case R.id.yanchu_event:
					line_one.setVisibility(View.VISIBLE);
					line_two.setVisibility(View.INVISIBLE);
					yanchuList.setVisibility(View.VISIBLE);
					shangwuList.setVisibility(View.GONE);
					categoryId = "1602";
					refreshYanchuData();
					break;
				case R.id.shangwu_event:
					line_one.setVisibility(View.INVISIBLE);
					line_two.setVisibility(View.VISIBLE);
					yanchuList.setVisibility(View.GONE);
					shangwuList.setVisibility(View.VISIBLE);
					categoryId = "1601";
					refreshYanchuData1();
					break;
				}

			}
		});

	}

	/**
	 * Marks the shared RefreshInfo as a reload before the task starts, because the task reads the
	 * same object.
	 */
	private void refreshYanchuData() {
		mRefresh.refresh = true;
		new getEventListTask(ZzcgActivity.this, yanchuList, mRefresh,
				yanchulistadapter, categoryId).execute();
	}

	/**
	 * Footer load-more runs the same task with the refresh flag cleared. This class never changes
	 * mRefresh.page itself.
	 */
	private void getYanchuMore() {
		mRefresh.refresh = false;
		new getEventListTask(ZzcgActivity.this, yanchuList, mRefresh,
				yanchulistadapter, categoryId).execute();
	}

	private void refreshYanchuData1() {

		mRefresh1.refresh = true;
		new getEventListTask1(ZzcgActivity.this, shangwuList, mRefresh1,
				yanchulistadapter1, categoryId).execute();
	}

	private void getYanchuMore1() {
		mRefresh1.refresh = false;
		new getEventListTask1(ZzcgActivity.this, shangwuList, mRefresh1,
				yanchulistadapter1, categoryId).execute();
	}

	/**
	 * Loader for the first list. It keeps its own copy of the categoryId it was given when built.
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
			// Page size and page number are read from the outer mRefresh when the task runs, and
			// the category sent is the fixed string "1814".
			return ZHApplication.getInstance().getApi()
					.getzcggList(mRefresh.getAvgpage(), mRefresh.page, "1814");
		}

		/**
		 * Only the first adapter is emptied and refilled, so a late result leaves the second tab's
		 * rows. Every tab switch still triggers a fresh load.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void onAfterRefresh(List<EventInfo> result) {
			yanchulistadapter.clear();
			if (result != null && result.size() > 0) {
				yanchulistadapter.addAll(result);
			}
			yanchulistadapter.notifyDataSetChanged();
			// Both adapters are notified, so the hidden list also redraws. super runs last, so the
			// base class works on rows that are already refilled.
			yanchulistadapter1.notifyDataSetChanged();
			super.onAfterRefresh(result);
		}
	}

	/**
	 * Loader for the second list, built and run like getEventListTask but bound to mRefresh1 and
	 * yanchulistadapter1.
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
			// Same request as the first task, but paging comes from mRefresh1 and the fixed
			// category string is "1815".
			return ZHApplication.getInstance().getApi()
					.getzcggList(mRefresh1.getAvgpage(), mRefresh1.page, "1815");
		}

		/**
		 * Mirror of the first task: only yanchulistadapter1 is emptied and refilled.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void onAfterRefresh(List<EventInfo> result) {
			yanchulistadapter1.clear();
			if (result != null && result.size() > 0) {
				yanchulistadapter1.addAll(result);
			}
			// As in the first task, both lists are redrawn, and the base class runs only after the
			// second adapter is refilled.
			yanchulistadapter.notifyDataSetChanged();
			yanchulistadapter1.notifyDataSetChanged();
			super.onAfterRefresh(result);
		}
	}

}
