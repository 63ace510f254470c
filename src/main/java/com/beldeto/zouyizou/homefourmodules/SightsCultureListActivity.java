/*
 * Shows a paged list of SightsCultureInfo rows loaded from HttpApi.getSightsCultureList. initView
 * binds an HzcsListAdapter to the pull list. initData relies on those views: it sets a page size,
 * sends header pulls to refresh() and footer pulls to getMore(), sends row taps to
 * LSSightsCultureDetailActivity and starts the first load. Every load runs a new
 * GetSightsCultureList over the one shared RefreshInfo, and loads differ only in its refresh flag.
 */
package com.beldeto.zouyizou.homefourmodules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.pullrefresh.PullToRefreshBase;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.task.BaseListAsyncTask;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.zouyizou.adapter.HzcsListAdapter;
import com.beldeto.zouyizou.httpapi.HttpApi;
import com.beldeto.zouyizou.model.SightsCultureInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

/**
 * 历史文化 list, pull down to reload, pull up for the next page; a row opens its culture detail.
 */
public class SightsCultureListActivity extends BaseCommonActivityWithFragment {

	TopTitleLayout mTopTitle;
	PullToRefreshListView mRefreshListView;
	HzcsListAdapter mListAdapter;
	/**
	 * Paging state shared by every load task, whose page and avgpage are read in onDoInBackgroup.
	 */
	RefreshInfo mRefreshInfo = new RefreshInfo();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sight_culture_list);
	}

	@Override
	protected void initView() {
		mTopTitle = (TopTitleLayout) findViewById(R.id.sight_culture_list_toptitle);
		mTopTitle.getLeftButton().setVisibility(View.VISIBLE);
		mTopTitle.getLeftButton().setImageResource(R.drawable.back);
		mTopTitle.getTitleView().setText("历史文化");

		mRefreshListView = (PullToRefreshListView) findViewById(R.id.sight_culture_list_listview);
		mListAdapter = new HzcsListAdapter(this);
		mRefreshListView.setAdapter(mListAdapter);
	}

	@Override
	protected void initData() {
		// Ten rows per page, sent as pagesize. It is set before the first refresh() below, so the
		// first request already carries it.
		mRefreshInfo.setAvgpage(10);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refresh();
			}

			@Override
			public void onFooterRefresh() {
				getMore();
			}
		});
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SightsCultureInfo info = mListAdapter.getItem(position);
				Intent intent = new Intent(SightsCultureListActivity.this,
						LSSightsCultureDetailActivity.class);
				// The detail screen gets the row under these two extra keys, so both sides must
				// use the same names.
				intent.putExtra("cultureId", info.getCultureId());
				intent.putExtra("cultureTitle", info.getTitle());
				startActivity(intent);
			}
		});
		// The first load runs last, once both listeners are attached.
		refresh();
	}

	void refresh() {
		// The flag is set on the shared RefreshInfo before the task starts, because the task reads
		// that same object.
		mRefreshInfo.refresh = true;
		new GetSightsCultureList(this, mRefreshListView, mRefreshInfo, mListAdapter).execute();
	}

	void getMore() {
		// false marks a next-page load rather than a reload.
		mRefreshInfo.refresh = false;
		new GetSightsCultureList(this, mRefreshListView, mRefreshInfo, mListAdapter).execute();
	}

	class GetSightsCultureList extends BaseListAsyncTask<SightsCultureInfo> {

		public GetSightsCultureList(Context context,
				PullToRefreshListView pullListView, RefreshInfo listRefresh,
				BaseListAdapter adapter) {
			super(context, pullListView, listRefresh, adapter);
		}

		@Override
		public List<SightsCultureInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// This HttpApi method takes page first, then avgpage; both are read from the shared
			// RefreshInfo when the task runs.
			return ((HttpApi) mApplication.getApi()).getSightsCultureList(
					mRefreshInfo.getPage(), mRefreshInfo.getAvgpage());
		}
	}
}
