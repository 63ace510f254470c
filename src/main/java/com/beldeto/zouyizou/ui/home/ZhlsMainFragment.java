/*
 * Builds the home screen as one pull-to-refresh list. Its header view holds the search box,
 * shortcut tiles, an auto-advancing ad pager, a monthly recommendation grid, a news ticker,
 * weather and a three-tab nearby list, and its rows show hot recommendations. initView inflates
 * the header, makes each tile start an activity, attaches adapters and then calls refreshData.
 * refreshData starts background tasks, and each task refills one adapter or view when it finishes.
 * refreshData runs again on pull-down and whenever the broadcast registered in initData arrives,
 * and onDestroy unregisters that receiver.
 */
package com.beldeto.zouyizou.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.karics.library.zxing.android.CaptureActivity;
import com.beldeto.core.activity.BaseFragment;
import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.pullrefresh.PullToRefreshBase;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.task.BaseListAsyncTask;
import com.beldeto.core.task.CommonAsyncTask;
import com.beldeto.core.util.ActivityUtil;
import com.beldeto.core.util.LogUtil;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.core.util.StringUtil;
import com.beldeto.core.view.NoScrollGridView;
import com.beldeto.core.view.NoScrollListView;
import com.beldeto.core.view.viewpager.CirclePageIndicator;
import com.beldeto.core.view.viewpager.ViewPagerCustomDuration;
import com.beldeto.core.view.viewpager.ViewPagerCustomDuration.OnComputeRect;
import com.beldeto.zouyizou.Entertainment.EntertainMentDetailActivity;
import com.beldeto.zouyizou.adapter.AdAdapter;
import com.beldeto.zouyizou.adapter.HotRecommendAdapter;
import com.beldeto.zouyizou.adapter.MonthRecGridAdapter;
import com.beldeto.zouyizou.adapter.ZZFood_per_ListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.constant.ActionCode;
import com.beldeto.zouyizou.event.EventDetailActivity;
import com.beldeto.zouyizou.event.EventListActivity;
import com.beldeto.zouyizou.event.ZixunListActivity;
import com.beldeto.zouyizou.food.FoodDetailActivity;
import com.beldeto.zouyizou.homefourmodules.ArticleDetailActivity;
import com.beldeto.zouyizou.homefourmodules.HomeVideoTasteActivity;
import com.beldeto.zouyizou.homefourmodules.LSSightsCultureDetailActivity;
import com.beldeto.zouyizou.homefourmodules.RecommendRouteActivity;
import com.beldeto.zouyizou.homefourmodules.RecommendRouteDetailActivity;
import com.beldeto.zouyizou.homefourmodules.SightsCultureListActivity;
import com.beldeto.zouyizou.hotel.HotelDetailActivity;
import com.beldeto.zouyizou.hotel.HotelListActivity;
import com.beldeto.zouyizou.httpapi.HttpApi;
import com.beldeto.zouyizou.model.Ad;
import com.beldeto.zouyizou.model.ChoiceInfo;
import com.beldeto.zouyizou.model.DetailInfo;
import com.beldeto.zouyizou.model.RecommendInfo;
import com.beldeto.zouyizou.model.TuBiao;
import com.beldeto.zouyizou.model.WeatherResultInfo;
import com.beldeto.zouyizou.specialtyGift.ShopDetailActivity;
import com.beldeto.zouyizou.strategy.HomeActivityDetails;
import com.beldeto.zouyizou.strategy.StrategyActivity;
import com.beldeto.zouyizou.strategy.TravelRecordDetailActivity;
import com.beldeto.zouyizou.ui.moreservice.MoreServiceNewActivity;
import com.beldeto.zouyizou.ui.search.SearchActivity;
import com.beldeto.zouyizou.ui.tickets.TicketListActivity;
import com.beldeto.zouyizou.ui.tickets.TicketsDetailActivity;
import com.beldeto.zouyizou.ui.tickets.TicketsDetail_IntroActivity;
import com.beldeto.zouyizou.util.ScrollTopView;
import com.selveno.zouyizou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose view fields are assigned in initView and later read by the inner task classes, so
 * every task callback depends on initView having run first.
 */
public class ZhlsMainFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Only the bare main layout comes from here; the header and footer are inflated separately
		// in initView and attached to the list there.
		return setRootView(inflater, R.layout.zhfzm_fragment_main);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Paging state for the hot recommendation list. initView sets its page size to 3, and
	 * QueryMonthRecTask reads the same object, so the grid and the list request the same page and
	 * size.
	 */
	private RefreshInfo mRefresh = new RefreshInfo();
	private PullToRefreshListView hotRecommendListView;
	private HotRecommendAdapter hotRecommendAdapter;
	private View headView_layout;
	private View footView_LayOut;
	private View more_layout;
	private NoScrollListView ticket_ResultList, meishiResultList,hotelResultList;
	private RadioButton tickeRadioButton, hotelRadioButton, da_foodRadioButton;
	private AdAdapter adAdapter;
	private RadioGroup neaRadioGroup;
	private CirclePageIndicator mIndicator;
	private ViewPagerCustomDuration mPager;
	private ImageView image_view,ms_more;
	private NoScrollGridView gridview_recom;
	private TextView txt_title;

	private ZZFood_per_ListAdapter ticketListAdapter, hotellistadapter,
			luyou_listadapter;

	/**
	 * Application singleton captured when the fragment is constructed; the tasks call getApi on
	 * it.
	 */
	private ZHApplication lapp = ZHApplication.getInstance();
	private GridViewAdapter gridAdapter;
	private List<TuBiao> tubiaoList = new ArrayList<TuBiao>();
	private String areaID, isFree, categoryId;

	private MonthRecGridAdapter monthrecgridadapter;
	private TextView txt_weather;
	private ImageView icon_weather,bg_the_tourist_right,sweep_code;
	ImageView srdz_img,tsxl_img,lsgl_img,hyls_img,lsjj_img;
	private ScrollTopView myzixun;


	@Override
	protected void initView(View rootView) {
		// Registers the host activity as the application's current activity each time the view is
		// built.
		ZHApplication.getInstance().setCurrentActivity(getActivity());
		mRefresh.setAvgpage(3);
		// Inflated with no parent because it is attached later as a list header; every header
		// widget below is looked up in this view, not in rootView.
		headView_layout = View.inflate(getActivity(), R.layout.zhfzm_home_head,
				null);
		footView_LayOut = View.inflate(getActivity(), R.layout.home_foot, null);
		ImageView  play = (ImageView) headView_layout.findViewById(R.id.play);
		tsxl_img = (ImageView) headView_layout.findViewById(R.id.tsxl_img);
		lsgl_img = (ImageView) headView_layout.findViewById(R.id.lsgl_img);
		hyls_img = (ImageView) headView_layout.findViewById(R.id.hyls_img);
		lsjj_img = (ImageView) headView_layout.findViewById(R.id.lsjj_img);
		srdz_img = (ImageView) headView_layout.findViewById(R.id.srdz_img);
		ms_more=(ImageView) headView_layout.findViewById(R.id.ms_more);
		
		View gwzn_layout = headView_layout.findViewById(R.id.gwzn_layout);
		
		gwzn_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),GwznAcitivity.class));
			}
		});
		
		
		ms_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), EventListActivity.class));
            }
        });
		
		play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(getActivity(), HomeVideoTasteActivity.class));
			}
		});
		
		
		tsxl_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), StrategyActivity.class));
			}
		});
		
		
		
		hyls_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(getActivity(), SightsCultureListActivity.class));
			}
		});
		
		
		lsjj_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Opens the in-app web view with goback set to "true", isShow set to false, a
				// fixed page address and a fixed title.
				startActivity(	new Intent(getActivity(), WebViewActivity.class).putExtra("goback", "true").putExtra("isShow", false).putExtra("url","http://app.citytour.example/app/introduce.jsp").putExtra("title", "郑州概述"));
			}
		});
		
		// Starts the same list activity as the hyls_img tile, so the two tiles lead to one screen.
		lsgl_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(getActivity(), SightsCultureListActivity.class));
			}
		});
		
		
		srdz_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentlyztc=new Intent();
				// The target activity reads the choose extra as a DaoFuFragment constant and gets
				// the display name alongside it.
				intentlyztc.putExtra("choose", DaoFuFragment.DANGDANGCHE);
				intentlyztc.putExtra("name", "铛铛车");
				intentlyztc.setClass(getActivity(), DaFuCentreActivity.class);
				startActivity(intentlyztc);
			}
		});
		
		
		seach_layout = headView_layout.findViewById(R.id.seach_layout);
		sea_ed = (TextView) headView_layout.findViewById(R.id.sea_ed);

		// The search area and its text view both start SearchActivity with type "1", so a tap on
		// either part behaves the same.
		seach_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), SearchActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
		sea_ed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});

		neaRadioGroup = (RadioGroup) headView_layout.findViewById(R.id.near_by_group);
		tickeRadioButton = (RadioButton) headView_layout.findViewById(R.id.near_by_tickets);
		hotelRadioButton = (RadioButton) headView_layout.findViewById(R.id.near_by_hotel);
		da_foodRadioButton = (RadioButton) headView_layout.findViewById(R.id.near_by_ly);
 
		// Shortcut tiles in the header; each click handler below builds a fresh Intent and starts
		// one activity.
		jingdian_layout = headView_layout.findViewById(R.id.jingdian_layout);
		cesuo_layout = headView_layout.findViewById(R.id.cesuo_layout);
		xnqj_layout = headView_layout.findViewById(R.id.xnqj_layout);
		jiudian_layout = headView_layout.findViewById(R.id.jiudian_layout);
		hotel_layout = headView_layout.findViewById(R.id.hotel_layout);
		speacial_layout = headView_layout.findViewById(R.id.speacial_layout);
		more_layout = headView_layout.findViewById(R.id.more_layout);

		
		xnqj_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("url", "https://vr.citytour.example/menu/index.html");
				intent.putExtra("title", "虚拟全景");
				intent.setClass(getActivity(), WebViewActivity.class);
				startActivity(intent);
			}
		});
		jiudian_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), HotelListActivity.class);
				startActivity(intent);
			}
		});
		jingdian_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TicketListActivity.class);
				startActivity(intent);

			}
		});
		cesuo_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), RecommendRouteActivity.class);
				startActivity(intent);

			}
		});

		hotel_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("title", "非遗文化");
				intent.putExtra("url","http://www.culturehall.example/common/weixin/ichIndex");
				intent.setClass(getActivity(), WebViewActivity.class);
				startActivity(intent);
				
			}
		});

		speacial_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TsmsAcitivity.class);
				startActivity(intent);

			}
		});
		more_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MoreServiceNewActivity.class);
				startActivity(intent);
			}
		});

		pic_line_one = (TextView) headView_layout
				.findViewById(R.id.pic_line_one);
		pic_line_two = (TextView) headView_layout
				.findViewById(R.id.pic_line_two);
		pic_line_three = (TextView) headView_layout
				.findViewById(R.id.pic_line_three);
		// The three nearby tabs each get a page size of 10. The tab tasks below read their page
		// and size from mRefresh1 only.
		mRefresh1.setAvgpage(10);
		mRefresh2.setAvgpage(10);
		mRefresh3.setAvgpage(10);
		ticket_ResultList = (NoScrollListView) headView_layout.findViewById(R.id.ticket_ResultList);
		meishiResultList = (NoScrollListView) headView_layout.findViewById(R.id.luyouResultList);
		hotelResultList = (NoScrollListView) headView_layout.findViewById(R.id.hotelResultList);

		// The position indexes straight into the tab's adapter, which works because no header rows
		// are added to these lists here.
		ticket_ResultList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TicketsDetailActivity.class);
				intent.putExtra("shopId", ticketListAdapter.getItem(position).getShopId());
				intent.putExtra("shopName", ticketListAdapter.getItem(position).getShopName());
				startActivity(intent);

			}
		});

		// The third tab shows luyou_listadapter, which getWenhualistTask fills with the
		// APP_CULTURE category. Its rows open the culture detail screen with type "main".
		meishiResultList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String cultureId = luyou_listadapter.getItem(position)
						.getShopId();
				String cultureTitle = luyou_listadapter.getItem(position)
						.getTitle();
				Intent i = new Intent(getActivity(),
						LSSightsCultureDetailActivity.class);
				i.putExtra("cultureId", cultureId);
				i.putExtra("type", "main");
				i.putExtra("cultureTitle", cultureTitle);
				startActivity(i);

			}
		});

		// Second-tab rows open the ticket intro screen with fromty set to "ms" and pass only the
		// shop id.
		hotelResultList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						TicketsDetail_IntroActivity.class);
				intent.putExtra("shopId", hotellistadapter.getItem(position)
						.getShopId());
				intent.putExtra("fromty", "ms");
				startActivity(intent);
			}
		});
		// All three tabs use the same adapter class. Each list keeps its own instance, and only
		// its own task refills it.
		ticketListAdapter = new ZZFood_per_ListAdapter(this.getActivity());
		ticket_ResultList.setAdapter(ticketListAdapter);
		luyou_listadapter = new ZZFood_per_ListAdapter(this.getActivity());
		meishiResultList.setAdapter(luyou_listadapter);
		hotellistadapter = new ZZFood_per_ListAdapter(this.getActivity());
		hotelResultList.setAdapter(hotellistadapter);

		// The starting visibility shows the ticket tab. This matches refreshData's fallback, which
		// loads tickets when neither of the other tabs is checked.
		meishiResultList.setVisibility(View.GONE);
		hotelResultList.setVisibility(View.GONE);
		ticket_ResultList.setVisibility(View.VISIBLE);
		// A tab switch moves the underline marker, shows only that tab's list and reloads that tab
		// from the network each time. Nothing is cached between switches.
		neaRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.near_by_tickets:
					pic_line_one.setVisibility(View.VISIBLE);
					pic_line_two.setVisibility(View.INVISIBLE);
					pic_line_three.setVisibility(View.INVISIBLE);
					ticket_ResultList.setVisibility(View.VISIBLE);
					meishiResultList.setVisibility(View.GONE);
					hotelResultList.setVisibility(View.GONE);
					refreshTicketsData();
					break;
				case R.id.near_by_hotel:
					pic_line_one.setVisibility(View.INVISIBLE);
					pic_line_two.setVisibility(View.VISIBLE);
					pic_line_three.setVisibility(View.INVISIBLE);
					ticket_ResultList.setVisibility(View.GONE);
					hotelResultList.setVisibility(View.VISIBLE);
					meishiResultList.setVisibility(View.GONE);
					refreshhotelResultListData();
					break;
				case R.id.near_by_ly:
					pic_line_one.setVisibility(View.INVISIBLE);
					pic_line_two.setVisibility(View.INVISIBLE);
					pic_line_three.setVisibility(View.VISIBLE);
					ticket_ResultList.setVisibility(View.GONE);
					hotelResultList.setVisibility(View.GONE);
					meishiResultList.setVisibility(View.VISIBLE);
					refreshWhResultListData();
					break;
				}

			}
		});
		// Header widgets used by the task callbacks: the ad title, the pager container, the
		// recommendation grid, the weather views and the news ticker.
		no_image = (ImageView) headView_layout.findViewById(R.id.no_image);
		txt_title = (TextView) headView_layout.findViewById(R.id.txt_title);
		viewpager_layout = headView_layout.findViewById(R.id.viewpager_layout);
		gridview_recom = (NoScrollGridView) headView_layout.findViewById(R.id.gridview_recom);
		icon_weather = (ImageView) headView_layout.findViewById(R.id.icon_weather);
		txt_weather = (TextView) headView_layout.findViewById(R.id.txt_weather);
		myzixun = (ScrollTopView) headView_layout.findViewById(R.id.zixun);

		bg_the_tourist_right = (ImageView) headView_layout.findViewById(R.id.bg_the_tourist_right);//资讯下边的赋值按钮
		sweep_code = (ImageView) headView_layout.findViewById(R.id.sweep_code);//首页扫描按钮

		/**
		 * 扫描按钮的点击监听
		 */
		sweep_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), CaptureActivity.class));
			}
		});


		/**
		 * 资讯下边的赋值按钮的点击进入资讯界面
		 */
		bg_the_tourist_right.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ZixunListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.fast_push_up_in, R.anim.push_up_out);
			}
		});

		monthrecgridadapter = new MonthRecGridAdapter(getActivity());
		gridview_recom.setAdapter(monthrecgridadapter);

		/**
		 * 热门推荐
		 */
		hotRecommendListView = (PullToRefreshListView) rootView
				.findViewById(R.id.hot_recommend);
		hotRecommendAdapter = new HotRecommendAdapter(getActivity());
		hotRecommendListView.getActureListView().addHeaderView(headView_layout);
		hotRecommendListView.getActureListView().addFooterView(footView_LayOut);
		hotRecommendListView.setAdapter(hotRecommendAdapter);

		// Pull-down reloads every header section and the list through refreshData. Pull-up loads
		// no further page and only ends the refresh state.
		hotRecommendListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						refreshData();

					}

					@Override
					public void onFooterRefresh() {
						getMore();
					}
				});

		// 月度推荐
		gridview_recom.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The relate type picks the destination. "2" opens a web page with the item's
				// description and content, "3" opens activity details when an activity id is
				// present, and "1" dispatches on the category id. An empty type or any other value
				// does nothing.
				RecommendInfo recommendinfo = monthrecgridadapter.getItem(position);

				if (StringUtil.isEmpty(recommendinfo.getRelateType())) {
					return;
				}
				Intent intent = new Intent();
				if (recommendinfo.getRelateType().equals("2")) {
					intent.putExtra(WebViewUrlActivity.INTENT_TITLE,recommendinfo.getRecommendDesc());
					intent.putExtra(WebViewUrlActivity.INTENT_URL,recommendinfo.getRelateContent());
					intent.putExtra(WebViewUrlActivity.INTENT_BEAN,recommendinfo);
					intent.setClass(getActivity(), WebViewUrlActivity.class);
					startActivity(intent);
				} else if (recommendinfo.getRelateType().equals("3")) {
					if (recommendinfo.getActivityId() != null
							&& !recommendinfo.getActivityId().equals("")) {
						intent.putExtra("activityId",recommendinfo.getActivityId());
						intent.putExtra("title", "活动详情");
						intent.putExtra(HomeActivityDetails.INTENT_BEAN,recommendinfo);
						intent.setClass(getActivity(), HomeActivityDetails.class);
						startActivity(intent);
					}
				} else if (recommendinfo.getRelateType().equals("1")) {
					Intent intent_app = new Intent();
					if (recommendinfo.getCategoryId() != null
							&& !recommendinfo.getCategoryId().equals("")) {
						// The category id must be numeric, because Integer.parseInt throws on
						// anything else. Codes without a case start nothing. Each case passes the
						// item's activity id under the extra name its screen expects, except case
						// 15, which opens the route list with no id.
						switch (Integer.parseInt(recommendinfo.getCategoryId())) {

						case 10:// '景点'

							intent_app.setClass(getActivity(),
									TicketsDetailActivity.class);
							intent_app.putExtra("shopId",
									recommendinfo.getActivityId());
							intent_app.putExtra("shopName", "景点详情");
							startActivity(intent_app);
							break;
						case 11:// 住宿
							intent_app.putExtra("hotelId",
									recommendinfo.getActivityId());
							intent_app.setClass(getActivity(),
									HotelDetailActivity.class);
							startActivity(intent_app);
							break;
						case 1500:// 路线详情
							intent_app.setClass(getActivity(),
									RecommendRouteDetailActivity.class);
							intent_app.putExtra("goodsId",
									recommendinfo.getActivityId());
							startActivity(intent_app);
							break;
						case 13:// 娱乐
							intent_app.setClass(getActivity(),
									EntertainMentDetailActivity.class);
							intent_app.putExtra("shopId",
									recommendinfo.getActivityId());
							startActivity(intent_app);
							break;
						case 12:// 美食
							intent_app.setClass(getActivity(),
									FoodDetailActivity.class);
							intent_app.putExtra("shopId",
									recommendinfo.getActivityId());
							startActivity(intent_app);
							break;
						case 14:// 购物 特产
							intent_app.setClass(getActivity(),
									ShopDetailActivity.class);
							intent_app.putExtra(
									ShopDetailActivity.INTENT_SHOP_ID,
									recommendinfo.getActivityId());
							startActivity(intent_app);
							break;
						case 15:// 特色 路线
							startActivity(new Intent(getActivity(),
									RecommendRouteActivity.class));
							break;
						case 16:
							intent_app.setClass(getActivity(),
									EventDetailActivity.class);
							intent_app.putExtra("activityId",
									recommendinfo.getActivityId());
							startActivity(intent_app);
							break;
						case 17:
							intent_app.setClass(getActivity(),
									TravelRecordDetailActivity.class);
							intent_app.putExtra("strategyId",
									recommendinfo.getActivityId());
							startActivity(intent_app);
							break;
						case 18:
							intent_app.setClass(getActivity(),
									ArticleDetailActivity.class);
							intent_app.putExtra("articleId",
									recommendinfo.getActivityId());
							intent_app.putExtra("articleName", "资讯详情");
							startActivity(intent_app);
							break;
						}
					}
				}
			}
		});
		// Starts the first load while initView is still running. The pager and its adapter are
		// created only after this call, so GetAdTask's callback relies on those fields being set
		// by the time it delivers.
		refreshData();

		mIndicator = (CirclePageIndicator) headView_layout.findViewById(R.id.indicator);
		mPager = (ViewPagerCustomDuration) headView_layout.findViewById(R.id.pager);
		adAdapter = new AdAdapter(getActivity());
		mPager.setAdapter(adAdapter);
		// Gives the pager the left and top offset of its container. getHitRect reports the
		// container's bounds in its parent's coordinates, for example left 0 and top 120 when the
		// container sits 120 pixels down in the header.
		mPager.setOnComputRect(new OnComputeRect() {
			@Override
			public int[] extDxy() {
				Rect rect = new Rect();
				viewpager_layout.getHitRect(rect);

				return new int[] { rect.left, rect.top };
			}
		});
		// The pager consumes its own touch events, scrolls with a duration of 1000 and
		// auto-advances with a time span of 5000.
		mPager.setConsumeTouchEvent(true);
		mPager.setScrollDuration(1000);
		mPager.setTimeSpan(5000);

		mIndicator.setViewPager(mPager);
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {

		// Marks mRefresh as a refresh before the list task is created and reads the page from it.
		mRefresh.refresh = true;
		new GetRecommendListTask(this.getActivity(), hotRecommendListView,
				mRefresh, hotRecommendAdapter).execute();
		new GetAdTask(this.getActivity()).execute();
		new QueryMonthRecTask(this.getActivity(), -1).execute();
		new GetZiXunListTask(this.getActivity()).execute();
		// 获取天气
		new GetWeatherTask(this.getActivity()).execute();
		// Reloads the nearby tab that is checked.
		if (neaRadioGroup.getCheckedRadioButtonId() == R.id.near_by_hotel) {
			refreshhotelResultListData();
		} else if (neaRadioGroup.getCheckedRadioButtonId() == R.id.near_by_ly) {
			refreshWhResultListData();
		} else {
			refreshTicketsData();
		}

	}

	/**
	 * No further page is requested, so pull-up only ends the refresh animation.
	 */
	private void getMore() {
		hotRecommendListView.onRefreshComplete();
	}

	private View cesuo_layout;
	private View xnqj_layout;
	private View bg_view;
	private View choujiang_layout;
	private View jiudian_layout, hotel_layout, speacial_layout, jingdian_layout,viewpager_layout,seach_layout;
	private TextView pic_line_one, pic_line_two, pic_line_three;
	TextView sea_ed;
	// 景点
	private RefreshInfo mRefresh1 = new RefreshInfo();
	// 文化
	private RefreshInfo mRefresh2 = new RefreshInfo();
	// 美食
	private RefreshInfo mRefresh3 = new RefreshInfo();

	/**
	 * 刷新门票 这里没有分页
	 */
	private void refreshTicketsData() {
		// Only the flag on mRefresh1 changes. The ticket task reads its page and size from
		// mRefresh1.
		mRefresh1.refresh = true;
		new getTicketListTask(this.getActivity()).execute();

	}
	
	
	/**
	 * Sets mRefresh2's flag but runs the same getHotellistTask as the second tab, which reads
	 * mRefresh1.
	 */
	private void refreshLuyouResultListData() {
		mRefresh2.refresh = true;
		new getHotellistTask(this.getActivity()).execute();

	}
	/**
	 * Loaded when the second tab is checked. It sets mRefresh3's flag, but the task itself reads
	 * mRefresh1.
	 */
	private void refreshhotelResultListData() {
		mRefresh3.refresh = true;
		new getHotellistTask(this.getActivity()).execute();
	}
	/**
	 * Loaded when the third tab is checked. It fills luyou_listadapter through getWenhualistTask.
	 */
	private void refreshWhResultListData() {
		mRefresh2.refresh = true;
		new getWenhualistTask(this.getActivity()).execute();
	}
	/**
	 * Runs the same culture task as refreshWhResultListData; only the flag set differs, on
	 * mRefresh3 instead of mRefresh2.
	 */
	private void getMoreWhResultListData() {
		mRefresh3.refresh = true;
		new getWenhualistTask(this.getActivity()).execute();
	}

	/**
	 * 获取广告图片
	 */
	public class GetAdTask extends CommonAsyncTask<List<Ad>> {

		public GetAdTask(Context context) {
			super(context);
		}

		@Override
		public void onAfterDoInBackgroup(final List<Ad> ads) {
			if (ads == null) {

			} else {
				mIndicator.setVisibility(View.GONE);
				adAdapter.clear();
				if (ads.size() > 0) {
					adAdapter.addAll(ads);
					txt_title.setText(ads.get(0).getTitle());
					mIndicator.setVisibility(View.GONE);
					// Auto-flow is stopped before it is started, so every non-empty load starts it
					// fresh. The listener installed below replaces any listener left by an earlier
					// load.
					mPager.stopAutoFlowTimer();
					mPager.startAutoFlowTimer();
					adAdapter.notifyDataSetChanged();
					mIndicator.notifyDataSetChanged();
					mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

								@Override
								public void onPageScrollStateChanged(int state) {
								}

								@Override
								public void onPageScrolled(int position, float positionOffset,
										int positionOffsetPixels) {
								}

								@Override
								public void onPageSelected(int position) {
									txt_title.setText(ads.get(position).getTitle());
								}
							});
				} else {
					mIndicator.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public List<Ad> onDoInBackgroup() {
			// The three API failures are printed and turned into null, which onAfterDoInBackgroup
			// treats as "keep what is shown".
			try {
				return lapp.getApi().getAdList();
			} catch (HttpApiException e) {
				e.printStackTrace();
			} catch (NetworkUnavailableException e) {
				e.printStackTrace();
			} catch (HttpParseException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * If the named shopping package is found, its shop page opens through an ACTION_VIEW intent
	 * with a custom-scheme URI. Otherwise a toast is shown and the shop opens in the in-app web
	 * view instead.
	 */
	private void openTaobaoShopping() {

		if (checkPackage(getActivity(), "com.taobao.taobao")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);

			intent.setData(Uri.parse("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=SHOP_ID"));
			startActivity(intent);
		} else {

			ActivityUtil.showToastView(getActivity(), "还未安装淘宝客户端!");
			Intent intent = new Intent();
			intent.setClass(getActivity(), WebViewActivity.class);
			intent.putExtra("title", "特产小店");
			intent.putExtra(
					"url",
"https://giftshop.example/shop/view_shop.htm?mytmenu=mdianpu&user_number_id=USER_ID&scene=taobao_shop");
			startActivity(intent);

		}

	}

	/**
	 * Passes the address under the key "webUrl", while the tiles in this class pass theirs to
	 * WebViewActivity under "url".
	 */
	public static void open(Context context, String url) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("webUrl", url);
		context.startActivity(intent);
	}

	/**
	 * Returns false at once for a null or empty name. With the GET_UNINSTALLED_PACKAGES flag,
	 * getApplicationInfo also finds packages that were uninstalled but kept their data.
	 * NameNotFoundException is the only "not installed" signal and becomes false.
	 */
	public static boolean checkPackage(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 热门推荐列表
	 */
	class GetRecommendListTask extends BaseListAsyncTask<RecommendInfo> {

		public GetRecommendListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<RecommendInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			return lapp.getApi().getMonthRecommentInfo(
					mRefresh.getAvgpage(), mRefresh.page);
		}

		@Override
		protected void onAfterRefresh(List<RecommendInfo> list) {
			hotRecommendAdapter.clear();
			hotRecommendAdapter.addAll(list);
			hotRecommendAdapter.notifyDataSetChanged();
			hotRecommendListView.onRefreshComplete();

		}

	}

	/**
	 * 推荐GV
	 */
	class QueryMonthRecTask extends CommonAsyncTask<List<RecommendInfo>> {
		public QueryMonthRecTask(Context context, int resid) {
			super(context, resid);
		}

		@Override
		public void onAfterDoInBackgroup(List<RecommendInfo> list) {
			// The grid is cleared before the null check, so a failed load empties it but leaves
			// its visibility as it was. An empty list hides the grid, and a non-empty list shows
			// and fills it.
			monthrecgridadapter.clear();
			if (list == null) {

			} else {
				if (list.size() > 0) {
					monthrecgridadapter.addAll(list);
					gridview_recom.setVisibility(View.VISIBLE);

				} else {
					gridview_recom.setVisibility(View.GONE);

				}
			}
			monthrecgridadapter.notifyDataSetChanged();

		}

		@Override
		public List<RecommendInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// Calls the same endpoint with the same paging as GetRecommendListTask, so the grid
			// and the list request identical data.
			return ((HttpApi) mApplication.getApi()).getMonthRecommentInfo(
					mRefresh.getAvgpage(), mRefresh.getPage());
		}
	}

	/**
	 * 获取天气
	 * 
	 */
	public class GetWeatherTask extends CommonAsyncTask<WeatherResultInfo> {

		public GetWeatherTask(Context context) {
			super(context);
		}

		@Override
		public void onAfterDoInBackgroup(final WeatherResultInfo result) {
			// The text shows temp2 and temp1 separated by a slash. The icon comes from the first
			// keyword found in the weather description, checked in the order shown, so a
			// description holding both the first and second keywords gets the first icon. No match
			// leaves the previous icon.
			if (result == null || result.getWeatherinfo() == null) {
			} else {
				txt_weather.setText(result.getWeatherinfo().getTemp2() + "/"
						+ result.getWeatherinfo().getTemp1());
				if (result.getWeatherinfo().getWeather().contains("晴")) {
					icon_weather.setBackgroundResource(R.drawable.qing);
				} else if (result.getWeatherinfo().getWeather().contains("云")) {
					icon_weather
							.setBackgroundResource(R.drawable.nav_icon_weather);
				} else if (result.getWeatherinfo().getWeather().contains("阴")) {
					icon_weather.setBackgroundResource(R.drawable.yun);
				} else if (result.getWeatherinfo().getWeather().contains("雨")) {
					icon_weather.setBackgroundResource(R.drawable.yu);
				} else if (result.getWeatherinfo().getWeather().contains("雪")) {
					icon_weather.setBackgroundResource(R.drawable.xue);
				}
			}
		}

		@Override
		public WeatherResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			return lapp.getApi().getWeather();

		}
	}

	/**
	 * 获取资讯
	 * 
	 */
	class GetZiXunListTask extends CommonAsyncTask<List<Ad>> {

		public GetZiXunListTask(Context context) {
			super(context);
		}

		@Override
		public List<Ad> onDoInBackgroup() throws NetworkUnavailableException,
				HttpApiException, HttpParseException {

			return lapp.getApi().getZiXunList();

		}

		@Override
		public void onAfterDoInBackgroup(List<Ad> list) {
			// The ticker is updated only for a non-empty list, so a failure or an empty result
			// keeps the earlier items. The size is logged at error level.
			if (list != null && list.size() > 0) {
				LogUtil.ERROR("v" + list.size());
				myzixun.setData(list);
			}
		}
	}

	/**
	 * 景点门票
	 * 
	 */
	class getTicketListTask extends CommonAsyncTask<List<DetailInfo>> {

		public getTicketListTask(Context context) {
			super(context);
		}

		@Override
		public List<DetailInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// Requests the APP_VIEWSPOT category using mRefresh1's page and page size of 10.
			return ZHApplication.getInstance().getApi()
					.getRecoment("APP_VIEWSPOT", mRefresh1.page,mRefresh1.getAvgpage());

		}

		@Override
		public void onAfterDoInBackgroup(List<DetailInfo> list) {
			// Every tab task clears only its own list's adapter before filling it, so a late result
			// leaves the other tabs' rows.
			ticketListAdapter.clear();
			if (list != null && list.size() > 0) {
				ticketListAdapter.addAll(list);
				ticketListAdapter.notifyDataSetChanged();
			}else{
				ticketListAdapter.clear();
			}
			// All three tab adapters are notified, even though only the ticket adapter changed.
			hotellistadapter.notifyDataSetChanged();
			luyou_listadapter.notifyDataSetChanged();
			ticketListAdapter.notifyDataSetChanged();

		}
	}
	
	class getHotellistTask extends CommonAsyncTask<List<DetailInfo>> {

		public getHotellistTask(Context context) {
			super(context);
		}

		@Override
		public List<DetailInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// The second tab requests the APP_FOODGOODS category, also with mRefresh1's page and
			// size.
			return ZHApplication.getInstance().getApi()
					.getRecoment("APP_FOODGOODS", mRefresh1.page,mRefresh1.getAvgpage());

		}

		@Override
		public void onAfterDoInBackgroup(List<DetailInfo> list) {
			    // Clears before filling, so a null or empty result shows the second tab as empty
			    // rather than stale.
			    hotellistadapter.clear();
			if (list != null && list.size() > 0) {
				hotellistadapter.addAll(list);
			}
			hotellistadapter.notifyDataSetChanged();
			luyou_listadapter.notifyDataSetChanged();
			ticketListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 文化列表
	 * 
	 */
	class getWenhualistTask extends CommonAsyncTask<List<DetailInfo>> {

		public getWenhualistTask(Context context) {
			super(context);
		}

		@Override
		public List<DetailInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// The culture tab requests APP_CULTURE with mRefresh1's page and size.
			return ZHApplication.getInstance().getApi()
					.getRecoment("APP_CULTURE",mRefresh1.page,mRefresh1.getAvgpage());

		}

		@Override
		public void onAfterDoInBackgroup(List<DetailInfo> list) {
			// Clears before filling, so a failed load empties the third tab.
			luyou_listadapter.clear();
			if (list != null && list.size() > 0) {
				luyou_listadapter.addAll(list);
			}
			hotellistadapter.notifyDataSetChanged();
			luyou_listadapter.notifyDataSetChanged();
			ticketListAdapter.notifyDataSetChanged();
		}
	}



	/**
	 * Fetches district choices and stores them on the application object only when the list is
	 * non-empty, so any earlier stored list stays in place otherwise.
	 */
	class QueryFengleiListTask extends
			CommonAsyncTask<List<ChoiceInfo>> {
		public QueryFengleiListTask(Context context, int resid) {
			super(context, resid);
		}

		@Override
		public void onAfterDoInBackgroup(
				List<ChoiceInfo> list) {
			if (list != null&& list.size() > 0) {
				lapp.setSampleArea_info(list);

			}
		}

		@Override
		public List<ChoiceInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			return ((HttpApi) mApplication.getApi())
					.QueryTicketsDisticInfoTask();
		}
	}

	private ImageView no_image;



	@Override
	protected void initData() {
		// Registers the receiver that reloads all sections on the refresh action. onDestroy
		// unregisters it from the same activity, so the two calls must stay paired.
		getActivity().registerReceiver(refresh_reciver,new IntentFilter(ActionCode.INTENT_REFRESH_MAINDATA));
	}

	/**
	 * Builds grid cells from a list of icon entries, each showing the icon's name and a rounded
	 * image loaded from the icon address. getItem returns null and every item id is 0, so click
	 * handlers cannot read items through the adapter.
	 */
	public class GridViewAdapter extends BaseAdapter {

		Context mContext;
		private List<TuBiao> tubiaoList;

		public GridViewAdapter(Context mContext, List<TuBiao> tubiaoList) {
			this.mContext = mContext;
			this.tubiaoList = tubiaoList;
		}

		@Override
		public int getCount() {
			return tubiaoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder mViewHolder;
			// A new cell is inflated only when there is no view to recycle. A recycled cell reuses
			// the view holder in its tag, avoiding repeated findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.picture_item,null);
				mViewHolder = new ViewHolder();
				mViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.title.setText(tubiaoList.get(position).getIconName());
			// 加载图标
			setImageRoundLoader(mContext, R.drawable.tab_icon_attractions_tickets, 0,mViewHolder.image, tubiaoList.get(position).getIcon());
			return convertView;
		}

		private final class ViewHolder {
			ImageView image;
			TextView title;
		}
	}

	/**
	 * Any broadcast carrying the refresh action reloads the whole screen through refreshData,
	 * including whichever nearby tab is checked.
	 */
	private BroadcastReceiver refresh_reciver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			refreshData();
		}
	};
	private int orderBy;
	private Double latitude;
	private Double longitude;



	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy matches the registration in initData, so the
		// receiver cannot fire refreshData after the fragment is gone.
		getActivity().unregisterReceiver(refresh_reciver);
		super.onDestroy();
	}
	
}
