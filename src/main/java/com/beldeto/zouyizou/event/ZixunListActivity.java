/*
 * Shows three pull-to-refresh lists under a radio group, one visible at a time, and loads each of
 * them from the same zixun list request with a different category value. initView reads fromType,
 * sets the title, wires the item click on the first list and attaches an adapter to each list.
 * initData sets the page size, loads the first list, and wires the refresh callbacks and the tab
 * switch. Every load goes through a getEventListTask, which takes the list, adapter and categoryId
 * when created and adds arriving rows to the adapter matching that categoryId. All three lists
 * share one RefreshInfo for paging, and the location and Runnable callbacks are empty.
 */
package com.beldeto.zouyizou.event;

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
import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.pullrefresh.PullToRefreshBase;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.task.BaseListAsyncTask;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.zouyizou.adapter.ShangWuListAdapter;
import com.beldeto.zouyizou.adapter.SheHuiListAdapter;
import com.beldeto.zouyizou.adapter.ZiXunListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.homefourmodules.ArticleDetailActivity;
import com.beldeto.zouyizou.model.EventInfo;
import com.beldeto.zouyizou.ui.home.WebViewActivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

public class ZixunListActivity extends BaseCommonActivityWithFragment implements
		AMapLocationListener, Runnable {
	/**
	 * Read from the Intent in initView; only the value "nk" changes the title and sets
	 * shangjiacategoryId.
	 */
	private String fromType;
	private TopTitleLayout topTitleLayout;
	private RadioGroup activityGroup;
	private PullToRefreshListView yanchuList , shangwuList ,shehuiList;
	private ZiXunListAdapter yanchulistadapter ;
	private ShangWuListAdapter shangwulistadapter ;
	private SheHuiListAdapter shehuilistadapter ;
	/**
	 * categoryId follows the visible tab and is copied into each new task. shangjiacategoryId
	 * stays null unless fromType is "nk", and is sent as it is with every request.
	 */
	private String categoryId,shangjiacategoryId;
	private TextView line_one,line_two,line_three;
	/**
	 * A single paging state shared by all three lists: each refresh or load-more call overwrites
	 * its refresh flag, and every task, whichever list it loads, reads the same page and page size
	 * from it.
	 */
	private RefreshInfo mRefresh = new RefreshInfo();
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zixunlist);
	
	}

	/**
	 * Only forwards to the base class; the layout is set in preparedCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		fromType = getIntent().getStringExtra("fromType");
		topTitleLayout = (TopTitleLayout) findViewById(R.id.head);
		// The null check comes first, so a missing extra falls through to the default title
		// instead of throwing.
		if (fromType != null && fromType.equals("nk")) {
			shangjiacategoryId = "1806";
			topTitleLayout.setTitle("年卡优惠商户");
		}else{					
			topTitleLayout.setTitle("景区资讯");
		}		
		topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		topTitleLayout.getLeftButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		activityGroup = (RadioGroup)findViewById(R.id.group);
		line_one = (TextView)findViewById(R.id.line_one);
		line_two = (TextView)findViewById(R.id.line_two);
		line_three = (TextView)findViewById(R.id.line_three);
		yanchuList = (PullToRefreshListView)findViewById(R.id.yanchuList);
		// Only this first list gets an item click listener; tapping items in the other two lists
		// opens nothing.
		yanchuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// type "1" items open as a web page, others as an article
				if (yanchulistadapter.getItem(position).getType() != null
						&& yanchulistadapter.getItem(position).getType()
								.equals("1")) {
					Intent intent = new Intent(ZixunListActivity.this,
							WebViewActivity.class);
					intent.putExtra("url", yanchulistadapter
							.getItem(position).getmUrl());
					startActivity(intent);
				} else {
					Intent intent = new Intent(ZixunListActivity.this,
							ArticleDetailActivity.class);
					intent.putExtra("articleId", yanchulistadapter
							.getItem(position).getArticleId());
					intent.putExtra("articleName", yanchulistadapter
							.getItem(position).getTitle());
					startActivity(intent);
				}
			}

		});
		
		shangwuList = (PullToRefreshListView)findViewById(R.id.shangwuList);
		shehuiList = (PullToRefreshListView)findViewById(R.id.shehuiList);		
		// The starting state matches the first tab: its category, its underline shown and the
		// other two lists hidden. initData's first refresh therefore fills the list that is
		// visible.
		categoryId="1602";
		line_one.setVisibility(View.VISIBLE);
		line_two.setVisibility(View.INVISIBLE);
		line_three.setVisibility(View.INVISIBLE);		
		yanchuList.setVisibility(View.VISIBLE);
		shangwuList.setVisibility(View.GONE);
		shehuiList.setVisibility(View.GONE);		
		yanchulistadapter = new ZiXunListAdapter(this);
		yanchuList.setAdapter(yanchulistadapter);	
		shangwulistadapter = new ShangWuListAdapter(this);
		shangwuList.setAdapter(shangwulistadapter);
		shehuilistadapter = new SheHuiListAdapter(this);
		shehuiList.setAdapter(shehuilistadapter);
		
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}
	@Override
	protected void initData() {
		// The page size of 10 must be set before the first request, which reads it through
		// getAvgpage.
		mRefresh.setAvgpage(10);
		refreshYanchuData();
		yanchuList.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshYanchuData();
			}

			@Override
			public void onFooterRefresh() {
				getYanchuMore();
			}

		});
		shangwuList.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshShangWulist();
			}

			@Override
			public void onFooterRefresh() {
				getMoreShangWulist();
			}

		});
		shehuiList.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshShehuilist();
			}

			@Override
			public void onFooterRefresh() {
				getMoreShehuilist();
			}

		});
		// Each case sets categoryId before calling its refresh method, because that method hands
		// the current categoryId to the new task. Swapping the two steps would request the
		// previous tab's category and route its rows to the wrong adapter. For example, choosing
		// shangwu_event sets "1601", so the task asks for that category and onAfterRefresh adds
		// the rows to shangwulistadapter.
		activityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
	        public void onCheckedChanged(RadioGroup group, int checkedId) {  
	            switch(checkedId){
	            case R.id.yanchu_event:
	            	line_one.setVisibility(View.VISIBLE);
	        		line_two.setVisibility(View.INVISIBLE);
	        		line_three.setVisibility(View.INVISIBLE);        		
	        		yanchuList.setVisibility(View.VISIBLE);
	        		shangwuList.setVisibility(View.GONE);
	        		shehuiList.setVisibility(View.GONE);
	        		categoryId="1602";
	        		refreshYanchuData();
	            	break;	
	            case R.id.shangwu_event:
	            	line_one.setVisibility(View.INVISIBLE);
	        		line_two.setVisibility(View.VISIBLE);
	        		line_three.setVisibility(View.INVISIBLE);        		
	        		yanchuList.setVisibility(View.GONE);
	        		shangwuList.setVisibility(View.VISIBLE);
	        		shehuiList.setVisibility(View.GONE);
	        		categoryId="1601";
	        		refreshShangWulist();
	            	break;	
	            case R.id.shehui_event:
	            	line_one.setVisibility(View.INVISIBLE);
	        		line_two.setVisibility(View.INVISIBLE);
	        		line_three.setVisibility(View.VISIBLE);        		
	        		yanchuList.setVisibility(View.GONE);
	        		shangwuList.setVisibility(View.GONE);
	        		shehuiList.setVisibility(View.VISIBLE);
	        		categoryId="1603";
	        		refreshShehuilist();
	            	break;		            
	            }		            
	          }  
	        });
	}
	/**
	 * The refresh and load-more helpers differ only in the refresh flag they set on the shared
	 * RefreshInfo before creating the task, which is then given that same object.
	 */
	private void refreshYanchuData(){
		mRefresh.refresh=true;
		new getEventListTask(ZixunListActivity.this,yanchuList, mRefresh,yanchulistadapter,categoryId).execute();
	}
	/**
	 * Load-more passes the same list and adapter as the refresh, so the next page lands in the
	 * list the user pulled.
	 */
	private void getYanchuMore(){
		mRefresh.refresh=false;
		new getEventListTask(ZixunListActivity.this,yanchuList,mRefresh,yanchulistadapter,categoryId).execute();
	}
	private void refreshShangWulist(){
		mRefresh.refresh=true;
		new getEventListTask(ZixunListActivity.this,shangwuList, mRefresh,shangwulistadapter,categoryId).execute();
	}
	private void getMoreShangWulist(){
		mRefresh.refresh=false;
		new getEventListTask(ZixunListActivity.this,shangwuList,mRefresh,shangwulistadapter,categoryId).execute();
	}
	private void refreshShehuilist(){
		mRefresh.refresh=true;
		new getEventListTask(ZixunListActivity.this,shehuiList, mRefresh,shehuilistadapter,categoryId).execute();
	}
	private void getMoreShehuilist(){
		mRefresh.refresh=false;
		new getEventListTask(ZixunListActivity.this,shehuiList,mRefresh,shehuilistadapter,categoryId).execute();
	}

	/**
	 * No-op; this screen does not use location updates.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
	}
	/**
	 * Holds its own categoryId, captured at creation, which shadows the activity's field. A tab
	 * switch while the request is running therefore does not change which adapter its rows go to.
	 */
	class getEventListTask extends BaseListAsyncTask<EventInfo> {		
		String categoryId;
		public getEventListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter,String categoryId) {
			super(context, listView, listRefresh, adapter);
			this.categoryId = categoryId;		
		}
		@Override
		public List<EventInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// The request sends the page size, the current page, the tab's categoryId and
			// shangjiacategoryId. categoryId also selects which adapter receives the rows.
			return ZHApplication.getInstance()
					.getApi().getzixunList(
					mRefresh.getAvgpage(), mRefresh.page,
					categoryId, shangjiacategoryId);
		}

		@Override
		protected void onAfterRefresh(List<EventInfo> list) {
			// Only the adapter matching categoryId is filled; the base handling replaces its rows,
			// and the other tabs keep theirs.
			if(categoryId.equals("1602")){
				// An empty or null result adds nothing, but it still reaches the notify calls and
				// the base handling below.
				if (list != null && list.size() > 0) {
					yanchulistadapter.addAll(list);
				}
			}else if(categoryId.equals("1601")){
				if (list != null && list.size() > 0) {
					shangwulistadapter.addAll(list);
				}
			}else{
				// Any categoryId other than "1602" or "1601" lands in the shehui list.
				if (list != null && list.size() > 0) {
					shehuilistadapter.addAll(list);
				}
			}
			// All three adapters are notified; only the one filled has changed.
			yanchulistadapter.notifyDataSetChanged();
			shangwulistadapter.notifyDataSetChanged();
			shehuilistadapter.notifyDataSetChanged();
			super.onAfterRefresh(list);
		}

	}
	@Override
	public void onLocationChanged(Location location) {
	}
	@Override
	public void onProviderDisabled(String provider) {	
	}
	@Override
	public void onProviderEnabled(String provider) {		
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {		
	}
	/**
	 * Runnable is implemented with an empty body, so running this activity as a task does nothing.
	 */
	@Override
	public void run() {	
	}
}
