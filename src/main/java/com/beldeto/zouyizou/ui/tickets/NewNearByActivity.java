/*
 * Shows three nearby-place lists (tickets, food and entertainment), each a pull-to-refresh list
 * with its own adapter and its own RefreshInfo pager, under a radio group that makes one list
 * visible at a time. Location comes from the launching intent and, with the area constant, goes
 * into every search. A pull down or a tab choice calls a refresh method and a pull up calls a more
 * method. Each of these sets its pager's refresh flag and runs a task whose background step calls
 * the same search API with a list-specific type code and that pager's page. Tapping a row opens
 * the matching detail screen with the row's shop id.
 */
package com.beldeto.zouyizou.ui.tickets;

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
import com.beldeto.zouyizou.Entertainment.EntertainMentDetailActivity;
import com.beldeto.zouyizou.adapter.HotelListAdapter;
import com.beldeto.zouyizou.adapter.TicketListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.constant.ZHConstant;
import com.beldeto.zouyizou.hotel.HotelDetailActivity;
import com.beldeto.zouyizou.model.ListInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

public class NewNearByActivity extends BaseCommonActivityWithFragment {

	private TopTitleLayout topTitleLayout;
	private RadioGroup neaRadioGroup;
	/**
	 * All three lists share one screen; only one is VISIBLE at a time and the others are GONE.
	 */
	private PullToRefreshListView Da_FoodResutList;
	private PullToRefreshListView Ent_ResutList;
	private PullToRefreshListView TickethResultList;
	
	
	/**
	 * Each list keeps its own pager so that paging one list never moves another: mRefresh1 goes
	 * with tickets, mRefresh2 with food and mRefresh3 with entertainment, and the tasks read page
	 * from these same objects.
	 */
	private RefreshInfo mRefresh1 = new RefreshInfo();
	private RefreshInfo mRefresh2 = new RefreshInfo();
	private RefreshInfo mRefresh3 = new RefreshInfo();
	
	
	/**
	 * Tab indicators: the selected one is VISIBLE and the others INVISIBLE, so they keep their
	 * layout space, unlike the lists, which become GONE.
	 */
	private TextView pic_line_one;
	private TextView pic_line_two;
	private TextView pic_line_three;
	/**
	 * Read once from the intent; a missing extra gives 0.0, so a caller that omits them searches
	 * around coordinates 0,0.
	 */
	private Double latitude,longitude;
	/**
	 * Sent with every search as they stand when a background step runs; orderBy starts at 0 and
	 * the Strings start null unless assigned.
	 */
	private int orderBy;
	private String categoryId;
	private String areaID;
	private String isFree;
	
	/**
	 * Two adapters share the TicketListAdapter type: ticketListAdapter backs the tickets list and
	 * xclistadapter backs the entertainment list.
	 */
	private HotelListAdapter hotellistadapter;
	private TicketListAdapter xclistadapter;
	private TicketListAdapter ticketListAdapter;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_neay_by);
		latitude=getIntent().getDoubleExtra("lat",0.00);
		longitude=getIntent().getDoubleExtra("long",0.00);
		// areaID must hold its value before the first ticket fetch in initView, because every task
		// sends it as the area filter.
		areaID=ZHConstant.QUAN_SHI_DISTRIC;
	}

	@Override
	protected void initView() {
		ZHApplication.getInstance().setCurrentActivity(this);
		topTitleLayout = (TopTitleLayout) findViewById(R.id.title_near_by);
		topTitleLayout.getLeftButton().setImageResource(R.drawable.back);
		topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		topTitleLayout.getTitleView().setText("周边");
		topTitleLayout.getRightButton().setImageResource(R.drawable.scenery_map);
		neaRadioGroup = (RadioGroup) findViewById(R.id.near_by_group);
		pic_line_one = (TextView) findViewById(R.id.pic_line_one);
		pic_line_two = (TextView) findViewById(R.id.pic_line_two);
		pic_line_three = (TextView) findViewById(R.id.pic_line_three);
		// Page size of 10 for every list, which the tasks read back through getAvgpage.
		mRefresh1.setAvgpage(10);
		mRefresh2.setAvgpage(10);
		mRefresh3.setAvgpage(10);

		TickethResultList=(PullToRefreshListView) findViewById(R.id.ticket_ResultList);
		Da_FoodResutList=(PullToRefreshListView) findViewById(R.id.da_foodResultList);
		Ent_ResutList=(PullToRefreshListView) findViewById(R.id.ent_ResultList);
		
		// Adapters are attached before the first fetch because each task is handed the adapter it
		// fills.
		ticketListAdapter=new TicketListAdapter(this);
		TickethResultList.setAdapter(ticketListAdapter);
		hotellistadapter=new HotelListAdapter(this);
		Da_FoodResutList.setAdapter(hotellistadapter);
		xclistadapter=new TicketListAdapter(this);
		Ent_ResutList.setAdapter(xclistadapter);
		
		// Only the tickets list is fetched on start. The food and fun lists are fetched when their
		// tab is chosen below, and by their own pull gestures.
		refreshTicketsData();
		Da_FoodResutList.setVisibility(View.GONE);
		Ent_ResutList.setVisibility(View.GONE);
		TickethResultList.setVisibility(View.VISIBLE);
		
		
	}

	@Override
	protected void initData() {
		TickethResultList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent();
				intent.setClass(NewNearByActivity.this, TicketsDetailActivity.class);
				// The row comes from this list's own adapter at the clicked position; the hotel
				// screen instead takes the same shop id under the key hotelId.
				intent.putExtra("shopId", ticketListAdapter.getItem(position).getShopId());
				startActivity(intent);
				
			}});
		Da_FoodResutList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent();
				intent.putExtra("hotelId", hotellistadapter.getItem(position).getShopId());
				intent.setClass(NewNearByActivity.this, HotelDetailActivity.class);
				startActivity(intent);
				
			}});
		Ent_ResutList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent intent=new Intent();
				intent.setClass(NewNearByActivity.this, EntertainMentDetailActivity.class);
				intent.putExtra("shopId", xclistadapter.getItem(position).getShopId());
				startActivity(intent);
			}});
		// A header pull reloads from the start and a footer pull asks for more; both reuse
		// mRefresh2, so page state carries between them.
		Da_FoodResutList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onHeaderRefresh() {

				refreshhotelResultListData();
			}
			
			@Override
			public void onFooterRefresh() {
	
				gethotelResultListMore();
			}
		});
		
		Ent_ResutList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onHeaderRefresh() {
				
				refreshent_ResultListData();
			}
			
			@Override
			public void onFooterRefresh() {
				
				getent_ResultListMore();
			}
		});
		TickethResultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onHeaderRefresh() {

				refreshTicketsData();
			}
			
			@Override
			public void onFooterRefresh() {
	
				getTicketsMore();
			}
		});
		neaRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				
				// Unlike food and fun, choosing tickets only shows the list without refetching; it
				// was already loaded in initView and is updated by its own pulls.
				switch (checkId) {
				case R.id.near_by_tickets:
					pic_line_one.setVisibility(View.VISIBLE);
					pic_line_two.setVisibility(View.INVISIBLE);
					pic_line_three.setVisibility(View.INVISIBLE);
					Da_FoodResutList.setVisibility(View.GONE);
					Ent_ResutList.setVisibility(View.GONE);
					TickethResultList.setVisibility(View.VISIBLE);
					break;
				case R.id.near_by_food:
					pic_line_one.setVisibility(View.INVISIBLE);
					pic_line_two.setVisibility(View.VISIBLE);
					pic_line_three.setVisibility(View.INVISIBLE);
					Da_FoodResutList.setVisibility(View.VISIBLE);
					Ent_ResutList.setVisibility(View.GONE);
					TickethResultList.setVisibility(View.GONE);
					// Refetches on every selection, so each switch back to food reloads it.
					refreshhotelResultListData();
					break;
				case R.id.near_by_fun:
					pic_line_one.setVisibility(View.INVISIBLE);
					pic_line_two.setVisibility(View.INVISIBLE);
					pic_line_three.setVisibility(View.VISIBLE);
					Da_FoodResutList.setVisibility(View.GONE);
					Ent_ResutList.setVisibility(View.VISIBLE);
					TickethResultList.setVisibility(View.GONE);
					refreshent_ResultListData();
					break;

				default:
					break;
				}
			}
		});
	}
	/**
	 * Marks the shared pager as a reload, where getTicketsMore sets the same flag to false; the
	 * flag is set before execute because the task is given this same RefreshInfo.
	 */
	private void refreshTicketsData() {
		mRefresh1.refresh = true;

		new getTicketListTask(NewNearByActivity.this, TickethResultList,
				mRefresh1, ticketListAdapter,orderBy,categoryId,areaID).execute();
	}
	private void getTicketsMore() {

		mRefresh1.refresh = false;

		new getTicketListTask(NewNearByActivity.this, TickethResultList, mRefresh1,
				ticketListAdapter,orderBy,categoryId,areaID).execute();
	}
	 
	
	private void refreshhotelResultListData() {
		mRefresh2.refresh = true;

		new getHotellistTask(NewNearByActivity.this, Da_FoodResutList,
				mRefresh2, hotellistadapter).execute();
	}

	private void gethotelResultListMore() {

		mRefresh2.refresh = false;

		new getHotellistTask(NewNearByActivity.this, Da_FoodResutList, mRefresh2,
				hotellistadapter).execute();
	}
	private void refreshent_ResultListData() {
		mRefresh3.refresh = true;

		new getEnListTask(NewNearByActivity.this, Ent_ResutList,
				mRefresh3, xclistadapter).execute();
	}

	private void getent_ResultListMore() {

		mRefresh3.refresh = false;

		new getEnListTask(NewNearByActivity.this, Ent_ResutList, mRefresh3,
				xclistadapter).execute();
	}
	/**
	 * The orderBy, categoryId and sampleArea1 constructor arguments do not reach the request;
	 * onDoInBackgroup reads the activity's fields, so any filter change has to be made on those
	 * fields.
	 */
	class getTicketListTask extends BaseListAsyncTask<ListInfo> {
		

		public getTicketListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter, int orderBy, String categoryId,
				String sampleArea1) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<ListInfo> onDoInBackgroup() throws NetworkUnavailableException,
				HttpApiException, HttpParseException {

			// Type code "1" selects this list's search, the empty strings are sent as they stand,
			// and page and page size come from mRefresh1.
			return ZHApplication.getInstance().getApi()
					.getSearchResultList("1","",longitude,latitude,mRefresh1.page,mRefresh1.getAvgpage(), orderBy, categoryId, areaID, isFree,"");

		}
	}
	class getHotellistTask extends BaseListAsyncTask<ListInfo> {

		public getHotellistTask(Context context, PullToRefreshListView listView,
				RefreshInfo listRefresh, BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<ListInfo> onDoInBackgroup() throws NetworkUnavailableException,
				HttpApiException, HttpParseException {

			// Same call as the tickets task, but with type "3" and mRefresh2's paging; the results
			// fill the food list through hotellistadapter.
			return ZHApplication.getInstance().getApi()
					.getSearchResultList("3","",longitude,latitude,mRefresh2.page,mRefresh2.getAvgpage(), orderBy, categoryId, areaID, isFree,"");
		}
	}
	class getEnListTask extends BaseListAsyncTask<ListInfo> {

		public getEnListTask(Context context, PullToRefreshListView listView,
				RefreshInfo listRefresh, BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<ListInfo> onDoInBackgroup() throws NetworkUnavailableException,
				HttpApiException, HttpParseException {

			// Type "9" with mRefresh3's paging fills the entertainment list through xclistadapter.
			return ZHApplication.getInstance().getApi()
					.getSearchResultList("9","",longitude,latitude,mRefresh3.page,mRefresh3.getAvgpage(), orderBy, categoryId, areaID, isFree,"");
		}
	}

}
