/*
 * Shows three paged, pull-to-refresh lists of nearby places around the coordinates passed in the
 * intent, with a radio group choosing which list is visible. Each list has its own adapter, its
 * own RefreshInfo page record and its own task class. All three tasks call the same search API and
 * differ only in the first argument and the page record they read. Views are looked up in initView
 * and listeners are attached in initData, which uses those view fields. The ticket list is shown
 * and loaded first, and choosing a tab hides the other two lists, moves the indicator line and
 * starts a refresh of the chosen list.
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
import com.beldeto.zouyizou.adapter.HotelListAdapter;
import com.beldeto.zouyizou.adapter.TicketListAdapter;
import com.beldeto.zouyizou.adapter.XcTicketListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.constant.ZHConstant;
import com.beldeto.zouyizou.hotel.HotelDetailActivity;
import com.beldeto.zouyizou.model.ListInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

/**
 * 
 * @Description:  周边
 */
public class NearByActivity extends BaseCommonActivityWithFragment {
 
	private PullToRefreshListView ticket_ResultList;
	private PullToRefreshListView hotelResultList;
	private PullToRefreshListView ent_ResultList;
	private TicketListAdapter ticketListAdapter;
	private HotelListAdapter hotellistadapter;
	private XcTicketListAdapter xclistadapter;
	private int orderBy;

	private String categoryId;

	private TopTitleLayout topTitleLayout;

	private RadioGroup neaRadioGroup;
	private TextView pic_line_one;
	private TextView pic_line_two;
	private TextView pic_line_three;
	
	/**
	 * Set to a district constant in preparedCreate and sent with every search request.
	 */
	private String areaID;
	private String isFree;
	/**
	 * Both coordinates default to 0.0 when the launching intent lacks the extra.
	 */
	private Double latitude;
	private Double longitude;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_new_neay_by);
		latitude = getIntent().getDoubleExtra("lat",0.0);
		longitude = getIntent().getDoubleExtra("long",0.0);
		areaID = ZHConstant.QUAN_SHI_DISTRIC;
	}

	@Override
	protected void initView() {
		ZHApplication.getInstance().setCurrentActivity(this);
		topTitleLayout = (TopTitleLayout) findViewById(R.id.title_near_by);
		topTitleLayout.getLeftButton().setImageResource(R.drawable.back);
		topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		topTitleLayout.getTitleView().setText("周边");
		topTitleLayout.getRightButton().setImageResource(R.drawable.scenery_map);
		neaRadioGroup = (RadioGroup)findViewById(R.id.near_by_group);
		pic_line_one = (TextView) findViewById(R.id.pic_line_one);
		pic_line_two = (TextView) findViewById(R.id.pic_line_two);
		pic_line_three = (TextView) findViewById(R.id.pic_line_three);

		// The RefreshInfo fields are initialised when the activity is constructed, so they already
		// exist here; ten is the page size each task sends through getAvgpage().
		mRefresh1.setAvgpage(10);
		mRefresh2.setAvgpage(10);
		mRefresh3.setAvgpage(10);
		
		ticket_ResultList = (PullToRefreshListView) findViewById(R.id.ticket_ResultList);
		hotelResultList = (PullToRefreshListView) findViewById(R.id.hotelResultList);
		ent_ResultList = (PullToRefreshListView) findViewById(R.id.ent_ResultList);
		
		ticketListAdapter = new TicketListAdapter(this);
		ticket_ResultList.setAdapter(ticketListAdapter);
		
		hotellistadapter = new HotelListAdapter(this);
		hotelResultList.setAdapter(hotellistadapter);
		
		xclistadapter = new XcTicketListAdapter(this);
		ent_ResultList.setAdapter(xclistadapter);
		
		// Only the ticket list is fetched at start; the hotel and entertainment lists are fetched
		// when their tab is chosen.
		refreshTicketsData();
		
		hotelResultList.setVisibility(View.GONE);
		ent_ResultList.setVisibility(View.GONE);
		ticket_ResultList.setVisibility(View.VISIBLE);
		pic_line_one.setVisibility(View.VISIBLE);
		pic_line_two.setVisibility(View.INVISIBLE);
		pic_line_three.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initData() {
		
		// Each handler looks the item up in its adapter by position and passes its shop id to the
		// detail screen, under shopId here, under hotelId for hotels, and with shopName as well
		// for the entertainment list.
		ticket_ResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent inent_detail = new Intent();
				inent_detail.setClass(NearByActivity.this, TicketsDetailActivity.class);
				inent_detail.putExtra("shopId", ticketListAdapter.getItem(position).getShopId());
				startActivity(inent_detail);
			}
		});
		
		hotelResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent inent_detail = new Intent();
				inent_detail.putExtra("hotelId", hotellistadapter.getItem(position).getShopId());
				inent_detail.setClass(NearByActivity.this, HotelDetailActivity.class);
				startActivity(inent_detail);
			}
		});
		ent_ResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent inent_detail = new Intent();
				inent_detail.setClass(NearByActivity.this, XCTicketsDetailActivity.class);
				inent_detail.putExtra("shopId", xclistadapter.getItem(position).getShopId());
				inent_detail.putExtra("shopName", xclistadapter.getItem(position).getShopName());
				startActivity(inent_detail);
			}
		});
		// On every list, pulling the header calls that list's refresh method and pulling the
		// footer calls its load-more method.
		hotelResultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshhotelResultListData();
			}

			@Override
			public void onFooterRefresh() {
				gethotelResultListMore();
			}
		});
		ent_ResultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onHeaderRefresh() {
				refreshent_ResultListData();
			}
			
			@Override
			public void onFooterRefresh() {
				getent_ResultListMore();
			}
		});
		ticket_ResultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onHeaderRefresh() {
				//刷新
				refreshTicketsData();
			}
			
			@Override
			public void onFooterRefresh() {
				getTicketsMore();
			}
		});
		
		neaRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case shows exactly one list and one indicator line, hides the other two of
				// each, and starts a refresh of the shown list; an unlisted id changes nothing.
				switch (checkedId) {
				case R.id.near_by_tickets:
					pic_line_one.setVisibility(View.VISIBLE);
					pic_line_two.setVisibility(View.INVISIBLE);
					pic_line_three.setVisibility(View.INVISIBLE);
					hotelResultList.setVisibility(View.GONE);
					ent_ResultList.setVisibility(View.GONE);
					ticket_ResultList.setVisibility(View.VISIBLE);
					refreshTicketsData();
					break;

				case R.id.near_by_food:
					pic_line_one.setVisibility(View.INVISIBLE);
					pic_line_two.setVisibility(View.VISIBLE);
					pic_line_three.setVisibility(View.INVISIBLE);
					hotelResultList.setVisibility(View.VISIBLE);
					ent_ResultList.setVisibility(View.GONE);
					ticket_ResultList.setVisibility(View.GONE);
					refreshhotelResultListData();
					break;

				case R.id.near_by_fun:
					pic_line_one.setVisibility(View.INVISIBLE);
					pic_line_two.setVisibility(View.INVISIBLE);
					pic_line_three.setVisibility(View.VISIBLE);
					hotelResultList.setVisibility(View.GONE);
					ticket_ResultList.setVisibility(View.GONE);
					ent_ResultList.setVisibility(View.VISIBLE);
					refreshent_ResultListData();
					break;

				default:
					break;
				}
			}
		});
	}
//	 RefreshInfo：记录列表分页信息类
	private RefreshInfo mRefresh1 = new RefreshInfo();
	/**
	 * mRefresh1 belongs to the ticket list, mRefresh2 to the hotel list and mRefresh3 to the
	 * entertainment list, and each task reads page and getAvgpage() from its own record.
	 */
	private RefreshInfo mRefresh2 = new RefreshInfo();
	private RefreshInfo mRefresh3 = new RefreshInfo();
	
	/**
	 * 刷新
	 */
	private void refreshTicketsData() {
		// The flag lives on the RefreshInfo that is handed to the task, so it has to be set before
		// the task is created; the task also receives the list view and adapter it updates.
		mRefresh1.refresh = true;
		new getTicketListTask(this,ticket_ResultList, mRefresh1, ticketListAdapter,orderBy,categoryId, areaID).execute();
	}

	/**
	 * 更多的数据
	 */
	private void getTicketsMore() {
		// The flag is cleared for a footer load-more, matching the header and footer split set up
		// in initData.
		mRefresh1.refresh = false;
		new getTicketListTask(this,ticket_ResultList, mRefresh1, ticketListAdapter,orderBy,categoryId, areaID).execute();
	}
	
	
	private void refreshhotelResultListData() {
		mRefresh2.refresh = true;
		new getHotellistTask(this,hotelResultList, mRefresh2, hotellistadapter).execute();
	}

	/**
	 * 更多的数据
	 */
	private void gethotelResultListMore() {
		mRefresh2.refresh = false;
		new getHotellistTask(this,hotelResultList, mRefresh2, hotellistadapter).execute();
	}
	
	private void refreshent_ResultListData() {
		mRefresh3.refresh = true;
		new getEnListTask(this,ent_ResultList, mRefresh3, xclistadapter).execute();
	}
	/**
	 * 更多的数据
	 */
	private void getent_ResultListMore() {
		mRefresh3.refresh = false;
		new getEnListTask(this,ent_ResultList, mRefresh3, xclistadapter).execute();
	}
	
	/**
	 * 景区的数据
	 */
	class getTicketListTask extends BaseListAsyncTask<ListInfo>{
		/**
		 * orderBY, categoryId and sampleArea are accepted but not kept, so onDoInBackgroup reads
		 * the activity's orderBy, categoryId and areaID fields as they are when it runs.
		 */
		public getTicketListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adaper,int orderBY, String categoryId,
				String sampleArea) {
			super(context, listView, listRefresh, adaper);
		}

		@Override
		public List<ListInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// Longitude is sent before latitude, followed by the page number and page size from
			// mRefresh1.
			return ZHApplication.getInstance().getApi().getSearchResultList("1", "",
					longitude, latitude, mRefresh1.page, mRefresh1.getAvgpage(), orderBy, categoryId, areaID, isFree, "");
		}
	}
	
	/**
	 * Same query as the ticket task with a different first argument, using mRefresh2 as its page
	 * source.
	 */
	class getHotellistTask extends BaseListAsyncTask<ListInfo>{
		public getHotellistTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adaper) {
			super(context, listView, listRefresh, adaper);
		}

		@Override
		public List<ListInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			return ZHApplication.getInstance().getApi().getSearchResultList("3", "",
					longitude, latitude, mRefresh2.page, mRefresh2.getAvgpage(), orderBy, categoryId, areaID, isFree, "");
		}
	}
	
	/**
	 * Task for the entertainment list, which pages through mRefresh3 and fills xclistadapter.
	 */
	class getEnListTask extends BaseListAsyncTask<ListInfo>{
		public getEnListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adaper) {
			super(context, listView, listRefresh, adaper);
		}

		@Override
		public List<ListInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			return ZHApplication.getInstance().getApi().getSearchResultList("9", "",
					longitude, latitude, mRefresh3.page, mRefresh3.getAvgpage(), orderBy, categoryId, areaID, isFree, "");
		}
	}
	
}
