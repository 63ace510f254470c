/*
 * Shows a food listing screen with two pull-to-refresh lists that a radio group swaps between: one
 * filled by paged gettsmc calls, the other by a filtered search. Three drop-down menus (area or
 * radius, category, sort or free) write filter fields and then reload the search list. The area
 * and category menus start with local rows and are refilled by two server tasks started in
 * initData. Location comes from the AMap proxy with a 10-second timeout, which this class runs as
 * a Runnable; both a fix and the timeout start a search load. Both list tasks end any pending
 * location request through stopLocation, and the coordinates and address are cached in the
 * application object for loadLogic to reuse.
 */
package com.beldeto.zouyizou.food;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.task.BaseListAsyncTask;
import com.beldeto.core.task.CommonAsyncTask;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.adapter.DistanceMenuAdapter;
import com.beldeto.zouyizou.adapter.DistricDoubleMenuAdapter;
import com.beldeto.zouyizou.adapter.DistricMenuAdapter;
import com.beldeto.zouyizou.adapter.DistricSceneMenuAdapter;
import com.beldeto.zouyizou.adapter.Home_Food_ListAdapter;
import com.beldeto.zouyizou.adapter.PopuwindowMenuAdapter;
import com.beldeto.zouyizou.adapter.ZZFood_per_ListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.constant.ZHConstant;
import com.beldeto.zouyizou.httpapi.HttpApi;
import com.beldeto.zouyizou.map.GD_mapActivity;
import com.beldeto.zouyizou.model.ChoiceInfo;
import com.beldeto.zouyizou.model.DetailInfo;
import com.beldeto.zouyizou.model.ListInfo;
import com.beldeto.zouyizou.ui.search.SearchActivity;
import com.beldeto.zouyizou.util.ChoosePopMenu;
import com.beldeto.zouyizou.util.ToolsUtil;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色美食列表页
 * 
 */
public class FoodListActivity extends BaseCommonActivityWithFragment implements
		OnClickListener, AMapLocationListener, Runnable {
	/**
	 * "1" limits the search to free places and null leaves price open; only the sort menu's last
	 * row sets it to "1".
	 */
	private String isFree;
	/**
	 * Category id sent to the search: "" after the all-food header is picked, null until any
	 * category is chosen.
	 */
	private String categoryId;
	/**
	 * Area id for the search; initView starts it at the whole-city constant and only the left
	 * district column changes it.
	 */
	private String areaID;
	/**
	 * Sort mode taken from the sort row position: 0 nearest, 1 lowest price, 2 highest price.
	 */
	private int orderBy;
	/**
	 * Radius in metres as a digit string such as "2000", "" for the whole-city row, and null until
	 * a radius row is chosen.
	 */
	private String distance_choice;
	/**
	 * Paging state for home_food_List, used by the gettsmc loads.
	 */
	private RefreshInfo mRefresh1 = new RefreshInfo();
	/**
	 * Paging state for lzhList; getHome_FoodListTask reads its page number from this object even
	 * when it is built with mRefresh.
	 */
	private RefreshInfo mRefresh2 = new RefreshInfo();
	/**
	 * Paging state handed to the search loads started by a location fix, by the timeout or by
	 * loadLogic.
	 */
	private RefreshInfo mRefresh = new RefreshInfo();
	private RadioButton radioDistict;
	private RadioButton radioSubject;
	private RadioButton radioDistance;
	/**
	 * These lists are passed to their adapters by reference, so the code clears and refills them
	 * in place and then notifies the adapter.
	 */
	private List<ChoiceInfo> disticts = new ArrayList<ChoiceInfo>();
	private List<ChoiceInfo> disticts_double = new ArrayList<ChoiceInfo>();
	private List<ChoiceInfo> classic = new ArrayList<ChoiceInfo>();
	private List<ChoiceInfo> distance = new ArrayList<ChoiceInfo>();
	private List<ChoiceInfo> ticket_double = new ArrayList<ChoiceInfo>();
	private DistanceMenuAdapter distancemenuadapter;
	private Home_Food_ListAdapter home_food_listadapter;
	private DistricMenuAdapter districmenuadapter;
	private DistricDoubleMenuAdapter districdoublemenuadapter;
	private DistricSceneMenuAdapter districscenemenuadapter;
	private TopTitleLayout titleLayout;
	private PopuwindowMenuAdapter menuAdapter;
	private ZZFood_per_ListAdapter tsmsadapter;
	private ChoosePopMenu distictsMenu;
	private ChoosePopMenu subjectsMenu;
	private ChoosePopMenu distancesMenu;
	private ListView distanceList;
	private ListView classicList;
	private ListView districList;
	private ListView districListDouble;
	private PullToRefreshListView home_food_List;
	private PullToRefreshListView lzhList;
	private LayoutInflater layoutInflater;
	private RadioGroup choice_radio_group;
	private RadioGroup neaRadioGroup;
	private ListView list_scen;
	/**
	 * Boxed so that null can stand for "no position"; a fix or the application cache fills them,
	 * and refreshNoLocationData clears them.
	 */
	private Double latitude;
	private Double longitude;
	/**
	 * Last fix received; run() takes null to mean that the location request timed out.
	 */
	private AMapLocation aMapLocation;
	/**
	 * Shows the resolved address or a location status message.
	 */
	private TextView txt_location;
	// 高德地图
	private LocationManagerProxy aMapLocManager = null;
	/**
	 * Posts this activity's run() as the location timeout.
	 */
	private Handler handler = new Handler();
	/**
	 * Holds the last latitude, longitude and address across loads, and supplies the city name used
	 * by the radius menu.
	 */
	private ZHApplication zhAPP = ZHApplication.getInstance();
	private TextView pic_line_one;
	private TextView pic_line_two;
	/**
	 * When true, loadLogic resets it and locates again instead of using the cached fix.
	 */
	private boolean clickRefresh = false;
	/**
	 * Set true after a fix and false after a timeout; loadLogic uses it to decide whether to
	 * locate again when the cached fix has no address.
	 */
	private boolean isLocationSucces = false;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// The tab radio group and the two indicator lines found here are wired up later in
		// initView.
		setContentView(R.layout.fd_ticket_list_layout);
		pic_line_one = (TextView) findViewById(R.id.pic_line_one);
		pic_line_two = (TextView) findViewById(R.id.pic_line_two);
		neaRadioGroup = (RadioGroup) findViewById(R.id.near_by_group);
	}

	/**
	 * 定位
	 */
	private void loadLocation() {
		// The dialog stays up until a fix arrives or stopLocation dismisses it.
		showLoadingDialog(R.string.text_location);
		aMapLocManager = LocationManagerProxy.getInstance(FoodListActivity.this);
		// Requests "lbs" updates, with 2000 ms and 10 m as the minimum time and distance between
		// them; results arrive in onLocationChanged(AMapLocation). The timeout posted next calls
		// run() after 10 s, and run() does nothing if a fix has come in by then.
		aMapLocManager.requestLocationData("lbs",
				2000, 10, FoodListActivity.this);
		// 设置超时时间
		handler.postDelayed(FoodListActivity.this, 10000);
	}

	@Override
	protected void initView() {

		ZHApplication.getInstance().setCurrentActivity(FoodListActivity.this);
		home_food_List = (PullToRefreshListView) findViewById(R.id.ticketList);
		lzhList = (PullToRefreshListView) findViewById(R.id.lzhList);
		// home_food_List shows gettsmc results through tsmsadapter, and lzhList shows search
		// results through home_food_listadapter.
		tsmsadapter = new ZZFood_per_ListAdapter(FoodListActivity.this);
		home_food_List.setAdapter(tsmsadapter);
		home_food_listadapter = new Home_Food_ListAdapter(
				FoodListActivity.this);
		lzhList.setAdapter(home_food_listadapter);
		txt_location = (TextView) findViewById(R.id.txt_location);
		choice_radio_group = (RadioGroup) findViewById(R.id.radiogroup);
		radioDistict = (RadioButton) findViewById(R.id.radio_distict);
		radioSubject = (RadioButton) findViewById(R.id.radio_subject);
		radioDistance = (RadioButton) findViewById(R.id.radio_distance);
		radioSubject.setText("全部美食");
		// The three menus are created in initData, so these handlers depend on it having run
		// before any click.
		radioDistict.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				distictsMenu.showAsDropDown(radioDistict);
			}
		});
		radioSubject.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				subjectsMenu.showAsDropDown(radioSubject);
			}
		});
		radioDistance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				distancesMenu.showAsDropDown(radioDistance);
			}
		});
		titleLayout = (TopTitleLayout) findViewById(R.id.title_layout);
		titleLayout.setTitle("特色美食");
		titleLayout.getLeftButton().setVisibility(View.VISIBLE);
		titleLayout.getRightButton().setVisibility(View.VISIBLE);
		titleLayout.getRightButton().setBackgroundResource(
				R.drawable.home_find);
		titleLayout.getRight_first_image().setVisibility(View.VISIBLE);
		titleLayout.getRight_first_image().setImageResource(R.drawable.scenery_map);
		titleLayout.getLeftButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleLayout.getRightButton().setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(FoodListActivity.this,
								SearchActivity.class);
						intent.putExtra("type", "2");
						startActivity(intent);
					}
				});
		titleLayout.getRight_first_image().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(FoodListActivity.this,
								GD_mapActivity.class);
						startActivity(intent);
					}
				});

		home_food_List
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						Intent intent = new Intent();
						intent.setClass(FoodListActivity.this,
								FoodDetailActivity.class);
						// Sends the tapped row's shop id and category name to the detail screen.
						intent.putExtra("shopId", tsmsadapter
								.getItem(position).getShopId());
						intent.putExtra("categoryName", tsmsadapter
								.getItem(position).getCategoryName());
						startActivity(intent);
					}
				});
		// A pull-down reloads with refresh set and a pull-up asks for the next page, both through
		// mRefresh2.
		lzhList.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshlzhData();
			}

			@Override
			public void onFooterRefresh() {
				getlzhMore();
			}
		});
		home_food_List.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshtsmcData();
			}

			@Override
			public void onFooterRefresh() {
				gettsmcMore();
			}
		});

		// Page size of 10 for all three paging states.
		mRefresh.setAvgpage(10);
		mRefresh1.setAvgpage(10);
		mRefresh2.setAvgpage(10);
		// Begins with the whole-city area and loads the first tab's list right away.
		areaID = ZHConstant.QUAN_SHI_DISTRIC;
		refreshtsmcData();
		neaRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each tab shows its own list, hides the other, moves the indicator line
						// and reloads the list it shows.
						switch (checkedId) {
						case R.id.near_by_tickets:
							pic_line_one.setVisibility(View.VISIBLE);
							pic_line_two.setVisibility(View.INVISIBLE);
							home_food_List.setVisibility(View.VISIBLE);
							lzhList.setVisibility(View.GONE);
							refreshtsmcData();
							break;
						case R.id.near_by_hotel:
							pic_line_one.setVisibility(View.INVISIBLE);
							pic_line_two.setVisibility(View.VISIBLE);
							home_food_List.setVisibility(View.GONE);
							lzhList.setVisibility(View.VISIBLE);
							refreshlzhData();
							break;

						default:
							break;
						}

					}
				});
	}

	@Override
	protected void initData() {
		// The menus and their lists are built first, so the two server tasks below have list views
		// to bind their adapters to.
		initDistricList();
		initSubjectList();
		initDistanceList();
		new QueryFengleiListTask(this, -1).execute();
		new QueryClassicTask(this, -1).execute();
	}

	private void initDistanceList() {
		layoutInflater = LayoutInflater.from(FoodListActivity.this);
		View view = layoutInflater.inflate(R.layout.popuwindow_list, null);
		distanceList = (ListView) view.findViewById(R.id.list);
		ViewGroup.LayoutParams lp = distanceList
				.getLayoutParams();
		// The menu is one third of getDesW() wide.
		lp.width = getDesW() / 3;
		distanceList.setLayoutParams(lp);
		ChoiceInfo choiceinfo_one = new ChoiceInfo();
		ChoiceInfo choiceinfo_two = new ChoiceInfo();
		ChoiceInfo choiceinfo_three = new ChoiceInfo();
		ChoiceInfo choiceinfo_four = new ChoiceInfo();
		choiceinfo_one.setName("离我最近 ");
		choiceinfo_two.setName("价格最低");
		choiceinfo_three.setName("价格最高");
		choiceinfo_four.setName("免费");
		List<ChoiceInfo> lists = new ArrayList<ChoiceInfo>();
		lists.add(choiceinfo_one);
		lists.add(choiceinfo_two);
		lists.add(choiceinfo_three);
		lists.add(choiceinfo_four);
		distancesMenu = new ChoosePopMenu(view);
		distance.clear();
		distance.addAll(lists);
		distancemenuadapter = new DistanceMenuAdapter(FoodListActivity.this, distance);
		distanceList.setAdapter(distancemenuadapter);
		distancemenuadapter.notifyDataSetChanged();
		distanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 0 离我最近, 1 价格最低, 2 价格最高; 3 免费
				if (position < 3) {
					orderBy = position;
					isFree = null;
				} else {
					// The free row leaves orderBy as it was, so an earlier sort still applies; for
					// example, lowest price followed by free sends orderBy 1 with isFree "1".
					isFree = "1";
				}
				radioDistance.setText(distance.get(position).getName());
				distancesMenu.dismiss();
				// Any choice reloads lzhList, whichever tab is showing.
				refreshlzhData();
			}
		});
	}

	private void initSubjectList() {
		layoutInflater = LayoutInflater.from(FoodListActivity.this);
		View view = layoutInflater.inflate(R.layout.classic_popuwindow_list,
				null);
		classicList = (ListView) view.findViewById(R.id.list);
		TextView all_subject = (TextView) view.findViewById(R.id.all_subject);
		all_subject.setText("全部美食");
		// The header row sets categoryId to "" and reloads the search.
		all_subject.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				categoryId = "";
				refreshlzhData();
				radioSubject.setText("全部美食");
				subjectsMenu.dismiss();
			}
		});
		ViewGroup.LayoutParams lp = classicList
				.getLayoutParams();
		// One third of getDesW() wide and one third of getDesH() high.
		lp.width = getDesW() / 3;
		lp.height = getDesH() / 3;
		classicList.setLayoutParams(lp);
		classicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Rows index into classic, which stays empty, with no adapter on classicList,
				// until QueryClassicTask returns data.
				categoryId = classic.get(position).getId();
				radioSubject.setText(classic.get(position).getName());
				subjectsMenu.dismiss();
				refreshlzhData();
			}
		});
		subjectsMenu = new ChoosePopMenu(view);
	}

	private void initDistricList() {
		layoutInflater = LayoutInflater.from(FoodListActivity.this);
		View view = layoutInflater
				.inflate(R.layout.pop_distric_list_double, null);
		districList = (ListView) view.findViewById(R.id.list);
		ViewGroup.LayoutParams lp = districList
				.getLayoutParams();
		lp.width = getDesW() / 3;
		districList.setLayoutParams(lp);
		// These built-in rows carry names only; QueryFengleiListTask swaps them for server rows
		// when it gets a non-empty list, and clicks read from whichever rows are current.
		ChoiceInfo choiceinfo_one = new ChoiceInfo();
		ChoiceInfo choiceinfo_two = new ChoiceInfo();
		ChoiceInfo choiceinfo_three = new ChoiceInfo();
		ChoiceInfo choiceinfo_four = new ChoiceInfo();
		ChoiceInfo choiceinfo_five = new ChoiceInfo();
		ChoiceInfo choiceinfo_seven = new ChoiceInfo();
		ChoiceInfo choiceinfo_eight = new ChoiceInfo();
		ChoiceInfo choiceinfo_nine = new ChoiceInfo();
		ChoiceInfo choiceinfo_ten = new ChoiceInfo();
		ChoiceInfo choiceinfo_eleven = new ChoiceInfo();
		ChoiceInfo choiceinfo_tweleve = new ChoiceInfo();
		ChoiceInfo choiceinfo_thirdty = new ChoiceInfo();
		choiceinfo_one.setName("   附近  >");
		choiceinfo_two.setName("秦淮");
		choiceinfo_three.setName("玄武");
		choiceinfo_four.setName("建邺");
		choiceinfo_five.setName("鼓楼");
		choiceinfo_seven.setName("浦口");
		choiceinfo_eight.setName("栖霞");
		choiceinfo_nine.setName("雨花台");
		choiceinfo_ten.setName("江宁");
		choiceinfo_eleven.setName("六合");
		choiceinfo_tweleve.setName("溧水");
		choiceinfo_thirdty.setName("高淳");
		List<ChoiceInfo> lists = new ArrayList<ChoiceInfo>();
		lists.add(choiceinfo_one);
		lists.add(choiceinfo_two);
		lists.add(choiceinfo_three);
		lists.add(choiceinfo_four);
		lists.add(choiceinfo_five);
		lists.add(choiceinfo_seven);
		lists.add(choiceinfo_eight);
		lists.add(choiceinfo_nine);
		lists.add(choiceinfo_ten);
		lists.add(choiceinfo_eleven);
		lists.add(choiceinfo_tweleve);
		lists.add(choiceinfo_thirdty);
		disticts.clear();
		disticts.addAll(lists);
		districmenuadapter = new DistricMenuAdapter(FoodListActivity.this, disticts);
		districList.setAdapter(districmenuadapter);
		districmenuadapter.notifyDataSetChanged();
		districList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The left column sets only areaID and leaves any chosen radius in place, so both
				// filters are sent.
				areaID = disticts.get(position).getId();
				radioDistict.setText(disticts.get(position).getName());
				distictsMenu.dismiss();
				refreshlzhData();
			}
		});
		districListDouble = (ListView) view.findViewById(R.id.list_more);
		// Reuses the left column's LayoutParams object, so both columns get the one-third width.
		districListDouble.setLayoutParams(lp);

		ChoiceInfo double_choiceinfo_one = new ChoiceInfo();
		ChoiceInfo double_choiceinfo_two = new ChoiceInfo();
		ChoiceInfo double_choiceinfo_three = new ChoiceInfo();
		ChoiceInfo double_choiceinfo_four = new ChoiceInfo();
		ChoiceInfo double_choiceinfo_five = new ChoiceInfo();
		ChoiceInfo double_choiceinfo_six = new ChoiceInfo();
		double_choiceinfo_one.setName("200米");
		double_choiceinfo_two.setName("500米");
		double_choiceinfo_three.setName("1000米");
		double_choiceinfo_four.setName("2000米");
		double_choiceinfo_five.setName("5000米");
		// Builds the whole-city row label: a name that contains 区 is used as it is; a name with 市
		// loses every 市 and gains 全市, so "南京市" becomes "南京全市"; any other name just gains 全市.
		if (zhAPP.getCityName().contains("区")) {
			double_choiceinfo_six.setName(zhAPP.getCityName());
		} else if (zhAPP.getCityName().contains("市")) {
			double_choiceinfo_six.setName(zhAPP.getCityName().replaceAll("市",
					"") + "全市");
		} else {
			double_choiceinfo_six.setName(zhAPP.getCityName() + "全市");
		}
		List<ChoiceInfo> double_choice_lists = new ArrayList<ChoiceInfo>();
		double_choice_lists.add(double_choiceinfo_one);
		double_choice_lists.add(double_choiceinfo_two);
		double_choice_lists.add(double_choiceinfo_three);
		double_choice_lists.add(double_choiceinfo_four);
		double_choice_lists.add(double_choiceinfo_five);
		double_choice_lists.add(double_choiceinfo_six);
		// The adapter is built over the still-empty list, which is then filled and notified.
		districdoublemenuadapter = new DistricDoubleMenuAdapter(
				FoodListActivity.this, disticts_double);
		districListDouble.setAdapter(districdoublemenuadapter);
		disticts_double.clear();
		disticts_double.addAll(double_choice_lists);
		districdoublemenuadapter.notifyDataSetChanged();
		districListDouble.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// "500米" goes out as 500; the last row, the whole city, as no radius
				String name = disticts_double.get(position).getName();
				distance_choice = position == disticts_double.size() - 1 ? "" : name.replace("米", "");
				// The right column sets only distance_choice and leaves areaID as it was.
				radioDistict.setText(name);
				distictsMenu.dismiss();
				refreshlzhData();
			}
		});
		distictsMenu = new ChoosePopMenu(view);
	}

	private void refreshlzhData() {
		// refresh true asks the base task for a fresh load of lzhList; getlzhMore sets false on
		// the same mRefresh2 to fetch the next page.
		mRefresh2.refresh = true;
		new getHome_FoodListTask(FoodListActivity.this, lzhList, mRefresh2,
				home_food_listadapter).execute();
	}

	private void getlzhMore() {
		mRefresh2.refresh = false;
		new getHome_FoodListTask(FoodListActivity.this, lzhList, mRefresh2,
				home_food_listadapter).execute();
	}

	private void refreshtsmcData() {
		// Same pattern for home_food_List on mRefresh1; gettsmcMore sets false to fetch the next
		// page.
		mRefresh1.refresh = true;
		new gettsmsListTask(FoodListActivity.this, home_food_List, mRefresh1,
				tsmsadapter).execute();
	}

	private void gettsmcMore() {
		mRefresh1.refresh = false;
		new gettsmsListTask(FoodListActivity.this, home_food_List, mRefresh1,
				tsmsadapter).execute();
	}

	/**
	 * 定位之后刷新数据
	 */
	private void refreshTsmsData() {
		// Leaves it to loadLogic to either locate or use the cached coordinates.
		mRefresh.refresh = true;
		// 获取定位信息
		loadLogic();
	}

	/**
	 * 不定位刷新
	 */
	private void refreshNoLocationData() {
		mRefresh.refresh = true;
		// Clears the coordinates so that the search goes out with no position.
		latitude = null;
		longitude = null;
		new getHome_FoodListTask(FoodListActivity.this, home_food_List, mRefresh,
				home_food_listadapter).execute();
	}

	private void loadLogic() {
		// Locates only when both cached coordinates are null; if exactly one is null the code goes
		// on to the else branch, fails the check on the next level, and ends at the
		// isLocationSucces test.
		if (zhAPP.getLat() == null && zhAPP.getLng() == null) {
			loadLocation();
		} else {
			if (!clickRefresh) {
				// A cached fix with an address is used directly. Without an address, the list
				// loads without a new fix if the last attempt failed, and otherwise locates again;
				// for example, cached coordinates with an empty address and isLocationSucces false
				// load at once.
				if ((zhAPP.getLat() != null) && (zhAPP.getLng() != null)
						&& (!StringUtil.isEmpty(zhAPP.getAddress()))) {
					latitude = zhAPP.getLat();
					longitude = zhAPP.getLng();
					txt_location.setText(zhAPP.getAddress());
					new getHome_FoodListTask(FoodListActivity.this, home_food_List,
							mRefresh, home_food_listadapter).execute();
				} else
					// 判断标示位,如果定位失败,不再定位
					if (!isLocationSucces) {
						new getHome_FoodListTask(FoodListActivity.this,
								home_food_List, mRefresh, home_food_listadapter)
								.execute();
					} else {
						loadLocation();
					}
			} else {
				clickRefresh = false;
				loadLocation();
			}
		}
	}

	/**
	 * Required by the interface; every button in this screen uses its own anonymous listener.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Fetches the district rows. A non-empty result replaces disticts and binds a new adapter to
	 * districList; an empty or null result keeps the built-in rows.
	 */
	class QueryFengleiListTask extends CommonAsyncTask<List<ChoiceInfo>> {

		public QueryFengleiListTask(Context context, int resid) {
			super(context, resid);
		}

		public void onAfterDoInBackgroup(List<ChoiceInfo> result) {
			if (result != null && result.size() > 0) {

				disticts.clear();
				disticts.addAll(result);

				districmenuadapter = new DistricMenuAdapter(
						FoodListActivity.this, disticts);
				districList.setAdapter(districmenuadapter);
				districmenuadapter.notifyDataSetChanged();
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

	/**
	 * Fetches the food categories into classic. On an empty or null result it only re-notifies an
	 * adapter that already exists.
	 */
	class QueryClassicTask extends CommonAsyncTask<List<ChoiceInfo>> {

		public QueryClassicTask(Context context, int resid) {
			super(context, resid);
		}

		public void onAfterDoInBackgroup(List<ChoiceInfo> result) {
			if (result != null && result.size() > 0) {

				classic.clear();
				classic.addAll(result);

				menuAdapter = new PopuwindowMenuAdapter(FoodListActivity.this,
						classic);
				classicList.setAdapter(menuAdapter);
				menuAdapter.notifyDataSetChanged();
			} else if (menuAdapter != null) {
				menuAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public List<ChoiceInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			return ((HttpApi) mApplication.getApi())
					.QueryClassicTask("12");
		}

	}

	/**
	 * Loads filtered search results. Whatever list and RefreshInfo it is built with, it pages by
	 * mRefresh2 and writes rows into home_food_listadapter.
	 */
	class getHome_FoodListTask extends BaseListAsyncTask<ListInfo> {

		public getHome_FoodListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		/**
		 * Coordinates go in longitude, latitude order; they are null after refreshNoLocationData
		 * or before any fix.
		 */
		@Override
		public List<ListInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// The filter fields are read when the background step runs, not when the task is
			// created.
			return ZHApplication.getInstance().getApi()
					.getSearchResultList("2", "",
							longitude, latitude, mRefresh2.page,
							mRefresh2.getAvgpage(), orderBy, categoryId,
							areaID, isFree, distance_choice);
		}

		/**
		 * Only the search-result adapter is emptied and refilled, so a late result leaves the
		 * other list's rows. An empty or null result leaves the search list empty.
		 */
		@Override
		protected void onAfterRefresh(List<ListInfo> result) {
			if (result != null && result.size() > 0) {
				home_food_listadapter.clear();
				home_food_listadapter.addAll(result);
				home_food_listadapter.notifyDataSetChanged();
			} else {
				home_food_listadapter.clear();
				home_food_listadapter.notifyDataSetChanged();
			}
			// Ends any location request and closes the loading dialog before the base class
			// finishes the refresh.
			stopLocation();
			super.onAfterRefresh(result);
		}

		@Override
		protected void onHttpRequestError() {
			// Each error hook also stops locating, so the loading dialog does not stay up after a
			// failed load.
			stopLocation();
			super.onHttpRequestError();
		}

		@Override
		protected void onNetworkUnavailable() {
			stopLocation();
			super.onNetworkUnavailable();
		}

		@Override
		protected void onParseError() {
			stopLocation();
			super.onParseError();
		}
	}

	/**
	 * Loads the gettsmc list; it pages by mRefresh1 and writes rows into tsmsadapter.
	 */
	class gettsmsListTask extends BaseListAsyncTask<DetailInfo> {

		public gettsmsListTask(Context context, PullToRefreshListView listView,
				RefreshInfo listRefresh, BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<DetailInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			return ZHApplication.getInstance().getApi().gettsmc(
					mRefresh1.page, mRefresh1.getAvgpage());
		}

		/**
		 * Clears this list's adapter only, so a late result leaves the search list's rows.
		 */
		@Override
		protected void onAfterRefresh(List<DetailInfo> result) {
			// Clearing first means an empty or null result leaves the list empty.
			tsmsadapter.clear();
			if (result != null && result.size() > 0) {
				tsmsadapter.addAll(result);
			}
			tsmsadapter.notifyDataSetChanged();
			stopLocation();
			super.onAfterRefresh(result);
		}

		@Override
		protected void onHttpRequestError() {
			stopLocation();
			super.onHttpRequestError();
		}

		@Override
		protected void onNetworkUnavailable() {
			stopLocation();
			super.onNetworkUnavailable();
		}

		@Override
		protected void onParseError() {
			stopLocation();
			super.onParseError();
		}
	}

	@Override
	protected void onPause() {
		// Stops location updates and closes the dialog when the screen goes to the background.
		stopLocation();
		super.onPause();
	}

	/**
	 * The plain Location callbacks come with the listener interface and are ignored; fixes arrive
	 * only through the AMapLocation overload.
	 */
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

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null location changes nothing but still closes the dialog, and updates keep coming
		// until stopLocation runs.
		if (location != null) {
			aMapLocation = location;

			// Latitude and longitude are autoboxed from primitives, so they are never null below.
			// The middle branch therefore runs when address is null, and the last one runs when
			// StringUtil says the address is empty but it is not null.
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			String address = location.getAddress();
			if (!StringUtil.isEmpty(address)) {
				txt_location.setText(address);
			} else if (latitude != null && longitude != null
					&& address == null) {
				txt_location.setText("已定位！定位时间:" + ToolsUtil.getSysTime());
			} else {
				txt_location.setText("无法获取到您的位置,请点击刷新重试!");
			}
			// Caches the fix in the application, even when the address is null or empty, for
			// loadLogic to reuse.
			zhAPP.setLat(latitude);
			zhAPP.setLng(longitude);
			zhAPP.setAddress(address);
			// Each fix starts a search load, and that load calls stopLocation when it ends, so
			// more updates can arrive only until then.
			new getHome_FoodListTask(FoodListActivity.this, home_food_List, mRefresh,
					home_food_listadapter).execute();
			isLocationSucces = true;
		}
		dismissLoadingDialog();
	}

	@Override
	public void run() {
		// Acts only if no fix has ever arrived; a fix that came before the timeout makes this a
		// no-op.
		if (aMapLocation == null) {
			txt_location.setText("无法获取到您的位置,请点击刷新重试！");
			// Loads with whatever latitude and longitude the fields already hold.
			new getHome_FoodListTask(FoodListActivity.this, home_food_List, mRefresh,
					home_food_listadapter).execute();
			isLocationSucces = false;
			stopLocation();
		}
	}

	private void stopLocation() {
		// Works when nothing is running: a null proxy is skipped, the field is nulled either way
		// and the dialog is dismissed.
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(FoodListActivity.this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
		dismissLoadingDialog();
	}

}
