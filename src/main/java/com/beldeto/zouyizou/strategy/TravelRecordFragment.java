/*
 * Loads pages of travel records into a pull-to-refresh list. initData sets the page size, wires
 * the pull listeners and row taps, then starts the first load. Each load runs a new
 * GetTravelRecordList task that shares the fragment's single RefreshInfo; the refresh flag set
 * just before execute is what distinguishes a reload from a next-page load. The background step
 * reads countyId, categoryId and the paging values from that shared object at the moment it runs.
 */
package com.beldeto.zouyizou.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.beldeto.core.activity.BaseFragment;
import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.pullrefresh.PullToRefreshBase;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.task.BaseListAsyncTask;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.zouyizou.adapter.StrategyAdapter;
import com.beldeto.zouyizou.httpapi.HttpApi;
import com.beldeto.zouyizou.model.StrategyListInfo;
import com.selveno.zouyizou.R;

import java.util.List;

/**
 * StrategyActivity's list: the travel records of one district and theme (empty id = all), pull
 * down to reload, pull up for the next page; a row opens its detail.
 */
public class TravelRecordFragment extends BaseFragment {

	PullToRefreshListView listView;
	/**
	 * One RefreshInfo is shared by every load, so paging state carries over between pulls.
	 */
	RefreshInfo info = new RefreshInfo();
	StrategyAdapter adapter;
	String countyId = "";// 区id
	String categoryId = "";// 主题id

	/**
	 * Used when no ids are given, and by the platform when it recreates a fragment, which calls
	 * this constructor; the ids then stay empty.
	 */
	public TravelRecordFragment() {
	}

	public TravelRecordFragment(String countyId, String categoryId) {
		this.countyId = countyId;
		this.categoryId = categoryId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return setRootView(inflater, R.layout.screens_pull_list);
	}

	@Override
	protected void initView(View rootView) {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.screens_pull_list);
		adapter = new StrategyAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		// Ten records per page; every request passes this as its page size.
		info.setAvgpage(10);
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), TravelRecordDetailActivity.class);
				// The row's record comes from the adapter by position, and only its strategyId
				// travels to the detail screen.
				intent.putExtra("strategyId", adapter.getItem(position).getStrategyId());
				startActivity(intent);
			}
		});
		// The first load starts only after the views and listeners above exist.
		refresh();
	}

	void refresh() {
		// Set before the task is created, because the task reads the shared info rather than a
		// copy.
		info.refresh = true;
		new GetTravelRecordList(getActivity(), listView, info, adapter).execute();
	}

	void getmore() {
		// False asks for the next page instead of a reload.
		info.refresh = false;
		new GetTravelRecordList(getActivity(), listView, info, adapter).execute();
	}

	class GetTravelRecordList extends BaseListAsyncTask<StrategyListInfo> {

		public GetTravelRecordList(Context context,
				PullToRefreshListView pullListView, RefreshInfo listRefresh,
				BaseListAdapter adapter) {
			super(context, pullListView, listRefresh, adapter);
		}

		@Override
		public List<StrategyListInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// Runs off the main thread; info.getPage() is read at execution time, so whatever page
			// the shared info holds then is the one requested.
			return ((HttpApi) mApplication.getApi()).getTravelRecordList(
					countyId, categoryId, info.getPage(), info.getAvgpage());
		}
	}
}
