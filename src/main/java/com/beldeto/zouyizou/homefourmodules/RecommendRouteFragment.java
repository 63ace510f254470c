/*
 * initView must run before initData, because initData sets listeners on listView and loads into
 * adapter. Every load is a new GetRecommendRouteList given the same RefreshInfo: the task sends
 * that object's page and page size to the API, and its refresh flag, set just before execute,
 * marks a reload or a next page.
 */
package com.beldeto.zouyizou.homefourmodules;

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
import com.beldeto.zouyizou.adapter.ZZFood_per_ListAdapter;
import com.beldeto.zouyizou.httpapi.HttpApi;
import com.beldeto.zouyizou.model.DetailInfo;
import com.selveno.zouyizou.R;

import java.util.List;

/**
 * RecommendRouteActivity's list of routes, pull down to reload, pull up for the next page; a row
 * opens the route's detail.
 */
public class RecommendRouteFragment extends BaseFragment {

	PullToRefreshListView listView;
	/**
	 * Shared by every load, holding the paging state and the refresh flag, so it must stay the
	 * same object across calls.
	 */
	RefreshInfo info = new RefreshInfo();
	/**
	 * Route rows use the food list adapter; its items are DetailInfo, which is what the task
	 * returns.
	 */
	ZZFood_per_ListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return setRootView(inflater, R.layout.screens_pull_list);
	}

	@Override
	protected void initView(View rootView) {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.screens_pull_list);
		adapter = new ZZFood_per_ListAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		// Ten rows per request; each load reads this through getAvgpage.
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
				Intent intent = new Intent(getActivity(), RecommendRouteDetailActivity.class);
				// The detail screen receives only the route's goodsId.
				intent.putExtra("goodsId", adapter.getItem(position).getGoodsId());
				startActivity(intent);
			}
		});
		// The first load runs here as a reload, so the list fills without a pull.
		refresh();
	}

	void refresh() {
		// Set before execute so the task sees a reload; getmore clears the flag to ask for the
		// next page.
		info.refresh = true;
		new GetRecommendRouteList(getActivity(), listView, info, adapter).execute();
	}

	void getmore() {
		info.refresh = false;
		new GetRecommendRouteList(getActivity(), listView, info, adapter).execute();
	}

	/**
	 * An inner class, so onDoInBackgroup reads the fragment's info directly; this is the same
	 * RefreshInfo passed to the constructor.
	 */
	class GetRecommendRouteList extends BaseListAsyncTask<DetailInfo> {

		public GetRecommendRouteList(Context context,
				PullToRefreshListView pullListView, RefreshInfo listRefresh,
				BaseListAdapter adapter) {
			super(context, pullListView, listRefresh, adapter);
		}

		@Override
		public List<DetailInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// Casts the application's API to HttpApi to reach getRecommendRouteList. Network and
			// parse failures leave as the declared exceptions for the base task to handle.
			return ((HttpApi) mApplication.getApi()).getRecommendRouteList(
					info.getPage(), info.getAvgpage());
		}
	}
}
