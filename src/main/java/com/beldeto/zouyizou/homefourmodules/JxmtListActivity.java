/*
 * Shows a pull-to-refresh list of categories fetched from the app API ten at a time, and opens
 * JxmtPictureAcitivity for the tapped row. preparedCreate sets the layout, initView builds the
 * list view and its adapter, and initData wires the listeners and starts the first load, so
 * initData relies on the views that initView has already created. A pull at the header and a pull
 * at the footer both run a GetSightCultureList task. Each task gets the same list view, adapter
 * and RefreshInfo, and the two paths differ only in the refresh flag.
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
import com.beldeto.zouyizou.adapter.JxmtListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.model.SightsCultureInfo;
import com.beldeto.zouyizou.ui.tickets.JxmtPictureAcitivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

/**
 * 精选美图列表
 */
public class JxmtListActivity extends BaseCommonActivityWithFragment {

	TopTitleLayout mTopTitle;
	PullToRefreshListView mRefreshListView;
	JxmtListAdapter mListAdapter;
	/**
	 * Shared by every task this activity starts: its page size and page number go into the API
	 * call, and its refresh flag is set just before each task is created.
	 */
	RefreshInfo mRefreshInfo=new RefreshInfo();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sight_culture_list);
	}

	@Override
	protected void initView() {
		mTopTitle = (TopTitleLayout) findViewById(R.id.sight_culture_list_toptitle);
		mTopTitle.getLeftButton().setVisibility(View.VISIBLE);
		mTopTitle.getTitleView().setText("精选美图");
		
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.sight_culture_list_listview);
		mListAdapter=new JxmtListAdapter(this);
		mRefreshListView.setAdapter(mListAdapter);
	}

	@Override
	protected void initData() {
		// Fixes the page size at 10, which is the first argument of every getjxmtList call made by
		// the task.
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
				Intent intent=new Intent(JxmtListActivity.this,JxmtPictureAcitivity.class);
				// Both extras come from the adapter row at the clicked position: the category name
				// is passed as the next screen's title and the category id as its key.
				intent.putExtra("title", mListAdapter.getItem(position).getCategoryName());
				intent.putExtra("categoryId", mListAdapter.getItem(position).getCategoryId());
				startActivity(intent);
			}
			
		});
		// Runs after both listeners are set, so the list loads once as soon as the screen opens,
		// without a user pull.
		refresh();
	}
	
	void refresh(){
		// The header path and getMore build the same task with the same arguments; they differ
		// only in this flag.
		mRefreshInfo.refresh=true;
		new GetSightCultureList(this, mRefreshListView,
				mRefreshInfo, mListAdapter).execute();
	}
	
	void getMore(){
		// Marks the run as a load of more rows rather than a refresh; page is not changed anywhere
		// in this class.
		mRefreshInfo.refresh=false;
		new GetSightCultureList(this, mRefreshListView,
				mRefreshInfo, mListAdapter).execute();
	}
	
	class GetSightCultureList extends BaseListAsyncTask<SightsCultureInfo>{

		public GetSightCultureList(Context context,
				PullToRefreshListView pullListView, RefreshInfo listRefresh,
				BaseListAdapter adapter) {
			super(context, pullListView, listRefresh, adapter);
		}

		@Override
		public List<SightsCultureInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// Reads the page size and current page from the shared RefreshInfo at the moment the
			// task runs, not when it was created.
			return ZHApplication.getInstance().getApi().getjxmtList(
					mRefreshInfo.getAvgpage(), mRefreshInfo.page);
		}
		
		@Override
		protected void onAfterRefresh(List<SightsCultureInfo> result) {
			// Replaces the whole list with the result. A null or empty result leaves the list
			// empty, and notifyDataSetChanged runs in both cases.
			mListAdapter.clear();
			if(result!=null&&result.size()>0)
				mListAdapter.addAll(result);
			mListAdapter.notifyDataSetChanged();
			// The base handling runs last, after the adapter already holds the new rows.
			super.onAfterRefresh(result);
		}
		
	}

}
