/*
 * Shows strategy entries in a pull-to-refresh list without using location, sending an empty
 * category id with each request. One adapter is created in initView and kept for the activity's
 * life. Pull-down and pull-up both start getStrategyInfo with the shared RefreshInfo and differ
 * only in its refresh flag. Tapping an entry opens StrategyDetailsActivity with that entry's
 * fields.
 */
package com.beldeto.zouyizou.strategy;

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
import com.beldeto.zouyizou.adapter.StrategyAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.model.StrategyListInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

public class OldStrategyActivity extends BaseCommonActivityWithFragment {



	PullToRefreshListView listView;
	TopTitleLayout titleLayout;
	StrategyAdapter adapter;
	View headview;
	/**
	 * Shared with each task; it carries the refresh flag and the page to fetch.
	 */
	RefreshInfo info=new RefreshInfo();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_strategy_travel);
	}



	@Override
	protected void initView() {
		titleLayout=(TopTitleLayout) findViewById(R.id.head);
		titleLayout.setTitle("攻略详情");
		titleLayout.getLeftButton().setVisibility(View.VISIBLE);
		listView=(PullToRefreshListView) findViewById(R.id.list);
		// The adapter must exist before initData, because refresh passes it to the first task.
		adapter=new StrategyAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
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

		// The first page starts loading as soon as the refresh listener is set, before the
		// item-click listener is attached.
		refresh();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Passes the tapped entry's id, name, description and source; no categoryId extra
				// is added here.
				Intent intent=new Intent();
				intent.putExtra("activityId", adapter.getItem(position).getActivityId());
				intent.putExtra("title", adapter.getItem(position).getActivityName());
				intent.putExtra("dec", adapter.getItem(position).getActivityDesc());
				intent.putExtra("from", adapter.getItem(position).getActivitySource());
				intent.setClass(OldStrategyActivity.this, StrategyDetailsActivity.class);
				startActivity(intent);
			}
		});
	}

	void refresh(){
		info.refresh=true;
		new getStrategyInfo(this, listView, info, adapter).execute();
	}

	void getmore(){
		// Same task as refresh; only the flag differs, and the task reads the page from info.
		info.refresh=false;
		new getStrategyInfo(this, listView, info, adapter).execute();
	}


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
			// No category is chosen on this screen, so an empty string is sent as the category id.
			return ZHApplication.getInstance().getApi().getStrategyActivity(info.getPage(),info.getAvgpage(),"");
		}
		@Override
		protected void onAfterRefresh(List<StrategyListInfo> list) 
		{
			// A non-empty page replaces the adapter's contents; a null or empty page leaves the
			// list as it was.
			if(list!=null && list.size()>0){
				adapter.clear();
				adapter.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

}
