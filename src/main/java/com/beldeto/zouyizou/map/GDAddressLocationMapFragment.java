/*
 * Shows a map that first fixes the user's location, then fills the map with places near that point
 * on request. A location fix, or a 10-second timeout, ends each location request. The point saved
 * from the fix (lp and lpPoint) is the centre of every AMap POI search and the camera target for
 * the list results. Two paths draw markers: the POI search path (searchButtonProcess, then
 * onPoiSearched, then addNearOverlay) and the app's own list API path (the three list tasks, then
 * addMoreMarket). The type and customType fields are set before each request and read when its
 * result is drawn, and initData reads mapView, so initView must have run first.
 */
package com.beldeto.zouyizou.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.Cinema;
import com.amap.api.services.poisearch.Dining;
import com.amap.api.services.poisearch.Hotel;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.amap.api.services.poisearch.Scenic;
import com.beldeto.core.activity.BaseFragment;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.task.CommonAsyncTask;
import com.beldeto.core.util.ActivityUtil;
import com.beldeto.core.util.LogUtil;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.constant.ZHConstant;
import com.beldeto.zouyizou.hotel.HotelDetailActivity;
import com.beldeto.zouyizou.model.ListInfo;
import com.beldeto.zouyizou.ui.tickets.TicketsDetailActivity;
import com.beldeto.zouyizou.ui.tickets.TicketsGuideActivity;
import com.beldeto.zouyizou.view.RefreshView;
import com.selveno.zouyizou.R;

import java.util.List;

/**
 * Serves as its own listener for markers, info windows, POI searches and location fixes, and as
 * the Runnable posted to handler as the location timeout, so one instance ties the map, the search
 * and the timer together.
 */
public class GDAddressLocationMapFragment extends BaseFragment implements OnMarkerClickListener,
        InfoWindowAdapter, OnItemSelectedListener, OnPoiSearchListener, OnMapClickListener,
        OnInfoWindowClickListener, AMapLocationListener, Runnable {

    /**
     * Obtained once in initData from mapView; every marker and listener call goes through it.
     */
    private AMap aMap;
    private RefreshView btn_map_refresh;
    private MapView mapView;
    private PoiOverlay poiOverlay;// poi图层
    /**
     * Holds the POIs of the last search result accepted by onPoiSearched, the one whose query
     * equals the current query.
     */
    private List<PoiItem> poiItems;// poi数据
    /**
     * Records the marker whose snippet onPoiItemDetailSearched rewrites once the detail search
     * answers.
     */
    private Marker detailMarker;
    private Marker locationMarker; // 选择的点
    /**
     * Is overwritten for each POI added, so after addNearOverlay it holds the last marker of the
     * result.
     */
    private Marker detail_SearchMarker;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Is sent as the page number of every query and is not changed here, so each search asks for
     * the first page.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Is kept so that onPoiSearched can compare a result's query with it and drop answers to
     * earlier searches.
     */
    private PoiSearch.Query query;// Poi查询条件类
    /**
     * Holds the category from 1 to 6 chosen in searchButtonProcess, which addNearOverlay later
     * uses to pick the marker icon.
     */
    private int type;
    private PoiSearch poiSearch;
    private ImageView left;
    private TextView top_title;
    private RelativeLayout relativelayout;
    private PopupWindow popupWindow;
    private RadioGroup roultLayout;

    private RadioButton radio_more;
    /**
     * Both coordinates are boxed and stay null until the first fix, and the list tasks send them
     * to the API as they are.
     */
    private Double latitude;
    private Double longitude;
    private Button btn_poi_subway;
    private Button btn_poi_bus;
    private Button btn_poi_parking;
    private Button btn_poi_gas;
    /**
     * Holds only the newest search dialog, which removeProgressDialog closes; the location request
     * uses the separate loading dialog instead.
     */
    ProgressDialog dialog;
    /**
     * Is non-null only while a location request runs, because stopLocation destroys it and sets it
     * to null.
     */
    private LocationManagerProxy aMapLocManager = null;
    /**
     * Holds the last fix; run() treats null here as a timed-out request.
     */
    private AMapLocation aMapLocation;
    /**
     * Is created with the fragment, so run() is posted to the looper of the thread that built it.
     */
    private Handler handler = new Handler();
    /**
     * Holds the address of the last fix and is reused as the title of the location marker in
     * addMoreMarket.
     */
    String address;

    /**
     * The same point is kept in two types: LatLng for map markers and camera moves, LatLonPoint
     * for the search bound.
     */
    private LatLng lpPoint;
    private LatLonPoint lp;
    private int customType;  // 1门票 2住宿 3美食

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return setRootView(inflater, R.layout.gd_address_detail_map_fragment);
    }

    /**
     * Is kept from onCreate until initView, which hands it to mapView.onCreate.
     */
    Bundle savedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * The MapView receives each lifecycle step from the fragment, so that the map pauses and
     * resumes with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // A location request or timeout still pending must not reach the fragment once it is gone.
        handler.removeCallbacks(this);
        // Runs before the map is destroyed, since it stops the refresh spinner and closes the
        // loading dialog.
        stopLocation();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initView(View rootView) {
        // The map needs its onCreate call before anything else, so mapView is set up first and
        // used by initData afterwards.
        mapView = (MapView) rootView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        relativelayout = (RelativeLayout) rootView.findViewById(R.id.layout);
        btn_map_refresh = (RefreshView) rootView.findViewById(R.id.btn_map_refresh);
        left = (ImageView) rootView.findViewById(com.beldeto.core.R.id.left);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        top_title = (TextView) rootView.findViewById(R.id.top_title);
        roultLayout = (RadioGroup) rootView.findViewById(R.id.roultLayout);
        radio_more = (RadioButton) rootView.findViewById(R.id.by_more);
        // Three options load the app's own lists for customType 1, 2 and 3, one runs a toilet POI
        // search (type 3), and "more" opens the popup with four more POI categories.
        roultLayout.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.by_bank:
                        // customType is set on the next line, in the same handler call, before
                        // addMoreMarket reads it for this result.
                        new getTicketListTask(getActivity(), R.string.loading, 0, "", ZHConstant.QUAN_SHI_DISTRIC).execute();
                        customType = 1;
                        break;
                    case R.id.by_shop:
                        customType = 2;
                        new getHotelListTask(getActivity(), R.string.loading, 0, "", ZHConstant.QUAN_SHI_DISTRIC).execute();
                        break;
                    case R.id.by_toilet:
                        customType = 3;
                        new getFoodListTask(getActivity(), R.string.loading, 0, "", ZHConstant.QUAN_SHI_DISTRIC).execute();
                        break;
                    case R.id.by_meishi:
                        searchButtonProcess(3);
                        break;
                    case R.id.by_more:
                        showPopUp(radio_more);
                        break;
                }
            }
        });

        // Removes all markers, then requests a new fix; the spinner started here is stopped in
        // stopLocation.
        btn_map_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_map_refresh.start();
                aMap.clear();
                loadLocation();
            }
        });
    }

    @Override
    protected void initData() {
        loadLocation();
        initPopuWindow();
        // The guard keeps a repeated call from fetching the map or installing the listeners twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 显示更多分类的弹出框
     */
    private void showPopUp(View v) {
        popupWindow.showAtLocation(roultLayout, Gravity.TOP, 0, radio_more.getHeight());
    }

    /**
     * Builds the popup with four POI buttons that share OnPopupClickedListener, which maps each
     * button to a search type.
     */
    private void initPopuWindow() {
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setBackgroundDrawable(null);
        // 动画效果
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.gd_popuwindow_choose2, null);
        btn_poi_parking = (Button) contentView.findViewById(R.id.btn_poi_parking);
        btn_poi_gas = (Button) contentView.findViewById(R.id.btn_poi_gas);
        btn_poi_bus = (Button) contentView.findViewById(R.id.btn_poi_bus);
        btn_poi_subway = (Button) contentView.findViewById(R.id.btn_poi_subway);
        btn_poi_bus.setOnClickListener(new OnPopupClickedListener());
        btn_poi_gas.setOnClickListener(new OnPopupClickedListener());
        btn_poi_subway.setOnClickListener(new OnPopupClickedListener());
        btn_poi_parking.setOnClickListener(new OnPopupClickedListener());
        // Returning true for the back key consumes it, so it only closes the popup and never
        // reaches the activity.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下是消失
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        popupWindow.setContentView(contentView);
        // A non-null background replaces the null set above; on older platform versions a
        // PopupWindow dismisses on outside touches only when it has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the group's check lets a later tap on "more" fire onCheckedChanged again,
                // because RadioGroup reports only changes; it reports the clear as -1, which opens
                // nothing.
                roultLayout.clearCheck(); // 点击区域外边，弹出框消失时，使得选择条清空
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 在定位点添加标记并移动地图
     */
    private void init(String addr) {
        locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_my_position)).position(lpPoint)
                .title(addr));
        locationMarker.setPosition(lpPoint);// 设置显示位置
        locationMarker.showInfoWindow();
        // CameraPosition takes target, zoom, tilt and bearing, so this is zoom 18, looking
        // straight down with north up.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(lpPoint, 18f, 0, 0)));
    }

    /**
     * 开始进行poi搜索
     * 
     * @param txt_deepType
     */
    public void searchButtonProcess(int txt_deepType) {
        this.type = txt_deepType;
        // Puts this fragment back as marker and info-window listener, since addMoreMarket replaces
        // both with anonymous handlers.
        setUpMap();
        if (this.type == 1) { // 地铁
            showProgressDialog("正在搜索周边地铁");
            query = new PoiSearch.Query("", "地铁", "郑州市");
        } else if (type == 2) {
            showProgressDialog("正在搜索周边商店");
            query = new PoiSearch.Query("", "商店", "郑州市");
        } else if (type == 3) {
            showProgressDialog("正在搜索周边厕所");
            query = new PoiSearch.Query("", "厕所", "郑州市");
        } else if (type == 4) {
            showProgressDialog("正在搜索周边停车场");
            query = new PoiSearch.Query("", "停车场", "郑州市");
        } else if (type == 5) {
            showProgressDialog("正在搜索周边加油站");
            query = new PoiSearch.Query("", "加油站", "郑州市");
        } else if (type == 6) {
            showProgressDialog("正在搜索周边公交");
            query = new PoiSearch.Query("", "公交", "郑州市");
        }
        // With page size 10 and page 0, each search draws at most 10 POI markers.
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        query.setLimitDiscount(false);
        query.setLimitGroupbuy(false);
        // Until the first location fix sets lp, no search request is sent and the dialog closes.
        if (lp != null) {
            poiSearch = new PoiSearch(getActivity(), query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new SearchBound(lp, 2000, true));
            // 设置搜索区域为以lp点为圆心，其周围2000米范围
            poiSearch.searchPOIAsyn();// 异步搜索
        } else {
            removeProgressDialog();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
        aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
    }

    /**
     * Reuses the PoiSearch of the last search; the answer arrives in onPoiItemDetailSearched, and
     * nothing is sent before a first search or when the id is null.
     */
    public void doSearchPoiDetail(String poiId) {
        if (poiSearch != null && poiId != null) {
            poiSearch.searchPOIDetailAsyn(poiId);
        }
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (poiOverlay != null && poiItems != null && poiItems.size() > 0) {
            detailMarker = marker;
            doSearchPoiDetail(poiItems.get(poiOverlay.getPoiIndex(marker)).getPoiId());
        }
        if (marker.equals(locationMarker)) {
            locationMarker.showInfoWindow();
        }
        if (marker.equals(detail_SearchMarker)) {
            detail_SearchMarker.showInfoWindow();
        }
        return false;
    }

    /**
     * Returning null from both adapter methods leaves the map's default bubble, which shows the
     * marker's title and snippet.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Adds one marker per POI at its own coordinates, titled with its snippet, with the icon for
     * the category. Example: 10 gas stations with type 5 give 10 poi_gas markers.
     */
    public void addNearOverlay(PoiResult result, int type) {
        for (PoiItem poiinfos : result.getPois()) { // 遍历整个集合，取到Poi item数据
            LatLng latLng = new LatLng(poiinfos.getLatLonPoint().getLatitude(), poiinfos
                    .getLatLonPoint().getLongitude());
            if (type == 1) {
                detail_SearchMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_bank))
                        .position(latLng).title(poiinfos.getSnippet()));
            } else if (type == 2) {
                detail_SearchMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_shopping))
                        .position(latLng).title(poiinfos.getSnippet()));
            } else if (type == 3) {
                detail_SearchMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_toilet))
                        .position(latLng).title(poiinfos.getSnippet()));
            } else if (type == 4) {
                detail_SearchMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_parking))
                        .position(latLng).title(poiinfos.getSnippet()));
            } else if (type == 5) {
                detail_SearchMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_gas))
                        .position(latLng).title(poiinfos.getSnippet()));
            } else if (type == 6) {
                detail_SearchMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_bus))
                        .position(latLng).title(poiinfos.getSnippet()));
            }
        }
        // onPoiSearched cleared the map just before, so the location marker is added again here,
        // and only after a fix, when lpPoint is also set.
        if (aMapLocation != null) {
            init(aMapLocation.getAddress());
            address = aMapLocation.getAddress();
        }
    }

    /**
     * Puts each suggested city on its own line with name, city code and ad code after a header
     * line, then shows the text in one toast.
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:" + cities.get(i).getAdCode() + "\n";
        }
        ActivityUtil.showToastView(getActivity(), infomation);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail pop, int rCode) {
        dismissLoadingDialog();
        if (rCode == 0) {
            if (pop != null) {
                if (detailMarker != null) {
                    StringBuffer sb = new StringBuffer(pop.getSnippet());
                    if (pop.getGroupbuys() != null && pop.getGroupbuys().size() > 0
                            || pop.getDiscounts() != null && pop.getDiscounts().size() > 0) {
                        if (pop.getGroupbuys() != null && pop.getGroupbuys().size() > 0) {
                            sb.append("\n团购：" + pop.getGroupbuys().get(0).getDetail());
                        }
                        if (pop.getDiscounts() != null && pop.getDiscounts().size() > 0) {
                            sb.append("\n优惠：" + pop.getDiscounts().get(0).getDetail());
                        }
                    } else {
                        sb = new StringBuffer("地址：" + pop.getSnippet() + "\n电话：" + pop.getTel()
                                + "\n" + "类型：" + pop.getTypeDes());
                    }
                    if (pop.getDeepType() != null) {
                        sb = getDeepInfo(pop, sb);
                        detailMarker.setSnippet(sb.toString());
                    }
                }
            } else {
                ActivityUtil.showToastView(getActivity(), "没有搜索结果");
            }
        } else if (rCode == 27) {
            ActivityUtil.showToastView(getActivity(), "网络连接异常");
        } else if (rCode == 32) {
            ActivityUtil.showToastView(getActivity(), "地图key值认证错误");
        } else {
            ActivityUtil.showToastView(getActivity(), "搜索错误" + rCode);
        }
        // Also closes the loading dialog and stops the refresh spinner that the fix may have left
        // running.
        stopLocation();
    }

    /**
     * Appends three lines for a cinema, dining, hotel or scenic POI, each only when that object is
     * present. Other deep types return the buffer unchanged, and the same buffer is returned.
     */
    private StringBuffer getDeepInfo(PoiItemDetail pop, StringBuffer sb) {
        switch (pop.getDeepType()) {
            case CINEMA:
                if (pop.getCinema() != null) {
                    Cinema ci = pop.getCinema();
                    sb.append("\n停车：" + ci.getParking() + "\n简介：" + ci.getIntro() + "\n来源："
                            + ci.getDeepsrc());
                }
                break;
            case DINING:
                if (pop.getDining() != null) {
                    Dining di = pop.getDining();
                    sb.append("\n菜系：" + di.getTag() + "\n特色：" + di.getRecommend() + "\n来源："
                            + di.getDeepsrc());
                }
                break;
            case HOTEL:
                if (pop.getHotel() != null) {
                    Hotel hotel = pop.getHotel();
                    sb.append("\n价位：" + hotel.getLowestPrice() + "\n卫生："
                            + hotel.getHealthRating() + "\n来源：" + hotel.getDeepsrc());
                }
                break;
            case SCENIC:
                if (pop.getScenic() != null) {
                    Scenic scenic = pop.getScenic();
                    sb.append("\n价钱：" + scenic.getPrice() + "\n推荐：" + scenic.getRecommend()
                            + "\n来源：" + scenic.getDeepsrc());
                }
                break;
            default:
                break;
        }
        return sb;
    }

    /**
     * POI搜索回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        removeProgressDialog();
        if (rcode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A late answer to an earlier query is dropped without a message. Tapping subway
                // and then bus quickly draws only the bus result.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        // The clear also removes the location marker, which addNearOverlay adds
                        // back when a fix exists.
                        aMap.clear();// 清理之前的图标
                        addNearOverlay(result, type);// 添加POI图层
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    } else {
                        ActivityUtil.showToastView(getActivity(), "没有搜索结果");
                    }
                }
            } else {
                ActivityUtil.showToastView(getActivity(), "没有搜索结果");
            }
        } else if (rcode == 27) {
            ActivityUtil.showToastView(getActivity(), "网络连接异常");
        } else if (rcode == 32) {
            ActivityUtil.showToastView(getActivity(), "地图key值认证错误");
        } else {
            ActivityUtil.showToastView(getActivity(), "搜索错误" + rcode);
        }
    }

    @Override
    public void onMapClick(LatLng latng) {// 地图单击事件回调函数
    }

    @Override
    public void onInfoWindowClick(Marker marker) {// 地图气泡窗口单击事件回调函数
    }

    /**
     * 开始定位
     */
    private void loadLocation() {
        showLoadingDialog(R.string.text_getlocation);
        aMapLocManager = LocationManagerProxy.getInstance(getActivity());
        aMapLocManager.requestLocationData("lbs", 2000, 10, this);
        // The fragment itself is the Runnable; run() fires once after 10 * 1000 = 10000 ms. A
        // timeout still pending from an earlier refresh is cancelled, so it cannot end this one.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 10 * 1000);// 设置超过10秒还没有定位到就停止定位
    }

    @Override
    public void onLocationChanged(Location location) {// 定位回调方法接口返回的Location对象
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    } // 定位状态改变回调

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (aLocation != null) {
            this.aMapLocation = aLocation;// 判断超时机制
            // 使用固定坐标
            latitude = 34.76;
            longitude = 113.65;
            lp = new LatLonPoint(latitude, longitude);
            lpPoint = new LatLng(latitude, longitude);
            init(aLocation.getAddress());
        }
        // A null fix still closes the dialog and ends the request.
        dismissLoadingDialog();
        stopLocation();
    }

    /**
     * 定位超时检查
     */
    @Override
    public void run() {
        if (aMapLocation == null) {
            ActivityUtil.showToastView(getActivity(), "定位失败，请重试！");
            stopLocation();
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (aMapLocManager != null) {
            aMapLocManager.removeUpdates(GDAddressLocationMapFragment.this);
            aMapLocManager.destory();
        }
        aMapLocManager = null;
        dismissLoadingDialog();
        btn_map_refresh.stop();
    }

    /**
     * ProgressDialog.show creates and shows a new dialog on each call and replaces the field's
     * reference.
     */
    private void showProgressDialog(String msg) {
        dialog = ProgressDialog.show(getActivity(), "提示", msg);
        dialog.show();
    }

    private void removeProgressDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Packs each entry's name and logo into the title around the marker "url", and its text and id
     * into the snippet around "shopId", and the custom info window splits them apart again. The
     * snippet text is the category name for 1, the recommend reason for 2 and the intro for any
     * other customType.
     */
    private void addMoreMarket(List<ListInfo> list) {
        // A failed request (already reported by a toast) brings no list and changes nothing.
        if (list == null) {
            return;
        }
        aMap.clear();
        if (customType == 1) {
            for (int i = 0; i < list.size(); i++) {
                // Anchor (0.5, 1.0), as for the other markers, puts the bottom centre of the icon
                // on the point.
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                        .position(
                                new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude()))
                        .title(list.get(i).getShopName() + "url" + list.get(i).getLogo())
                        .snippet(
                                "等级:" + list.get(i).getCategoryName() + "\n营业时间:"
                                        + list.get(i).getShopHours() + "\n地址:"
                                        + list.get(i).getAddress() + "shopId"
                                        + list.get(i).getShopId())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_location_marker)));
            }
        } else if (customType == 2) {
            for (int i = 0; i < list.size(); i++) {
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                        .position(
                                new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude()))
                        .title(list.get(i).getShopName() + "url" + list.get(i).getLogo())
                        .snippet(
                                "等级:" + list.get(i).getRecommendReason() + "\n营业时间:"
                                        + list.get(i).getShopHours() + "\n地址:"
                                        + list.get(i).getAddress() + "shopId"
                                        + list.get(i).getShopId())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_location_marker)));
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                        .position(
                                new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude()))
                        .title(list.get(i).getShopName() + "url" + list.get(i).getLogo())
                        .snippet(list.get(i).getIntroduce() + "shopId" + list.get(i).getShopId())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_location_marker)));
            }
        }
        // Replaces this fragment as marker listener; a tap only opens the bubble, and a later
        // searchButtonProcess restores the fragment's handler.
        aMap.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                return false;
            }
        });
        // Builds a bubble only for list markers, splitting title and snippet at the first "url"
        // and "shopId".
        aMap.setInfoWindowAdapter(new InfoWindowAdapter() {
            public View getInfoWindow(final Marker marker) {
                // 非商户标记（如当前位置）使用默认气泡
                if (marker.getTitle() == null || marker.getTitle().indexOf("url") < 0
                        || marker.getSnippet() == null || marker.getSnippet().indexOf("shopId") < 0) {
                    return null;
                }
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_map, null);
                TextView title = (TextView) view.findViewById(R.id.name);
                final TextView address = (TextView) view.findViewById(R.id.address);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                // Example: name "A" and logo "x.png" give the title "Aurlx.png"; "url" is found at
                // 1, so the name is the part before 1 and the image starts at 1 + 3 = 4. The id
                // uses + 6 for the length of "shopId" the same way.
                final String tile = marker.getTitle().substring(0, marker.getTitle().indexOf("url"));
                final String addr = marker.getSnippet().substring(0, marker.getSnippet().indexOf("shopId"));
                final String imgurl = marker.getTitle().substring(marker.getTitle().indexOf("url") + 3, marker.getTitle().length());
                final String shopId = marker.getSnippet().substring(marker.getSnippet()
                        .indexOf("shopId") + 6, marker.getSnippet().length());
                LogUtil.ERROR("imgurl", imgurl);
                LogUtil.ERROR("shopId", shopId);
                LogUtil.ERROR("tile", tile);
                LogUtil.ERROR("addr", addr);
                title.setText(tile);
                address.setText(addr);
                setImageRoundLoader(getActivity(), R.drawable.default_small, 0, img, imgurl);
                // Tickets (customType 1) open the ticket detail with id and name; hotels and food
                // both open the hotel detail with the id as "hotelId".
                address.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customType == 1){
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), TicketsDetailActivity.class);
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("shopName", tile);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("hotelId", shopId);
                            intent.setClass(getActivity(), HotelDetailActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                // The guide button is shown only for tickets; the layout's own visibility is kept
                // for any customType outside 1 to 3.
                Button btn_sound = (Button) view.findViewById(R.id.btn_sound);
                if (customType == 1) {
                    btn_sound.setVisibility(View.VISIBLE);
                    btn_sound.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TicketsGuideActivity.class);
                            intent.putExtra("shopId", shopId);
                            LogUtil.DEBUG("***shopId***" + shopId);
                            intent.putExtra("imageUrl", imgurl);
                            intent.putExtra("fromType", "");
                            startActivity(intent);
                        }
                    });
                } else if (customType == 2) {
                    btn_sound.setVisibility(View.GONE);
                } else if (customType == 3) {
                    btn_sound.setVisibility(View.GONE);
                }
                // Opens the map activity with the marker's coordinates, fromtype "10" and the name
                // prefixed with a label, which is cut from the title at "url" again.
                Button btn_guide = (Button) view.findViewById(R.id.btn_guide);
                btn_guide.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GDAddressLocationMapActivity.class);
                        intent.putExtra("lat", marker.getPosition().latitude);
                        intent.putExtra("lon", marker.getPosition().longitude);
                        intent.putExtra("fromtype", "10");
                        intent.putExtra("name", "名称：" + marker.getTitle().substring(0, marker.getTitle().indexOf("url")));
                        startActivity(intent);
                    }
                });
                return view;
            }

            @Override
            public View getInfoContents(final Marker marker) {
                return null;
            }
        });
        // Zoom 14 shows a wider area than the 18 used in init() for the location alone. Before
        // the first fix there is no position to mark or to move to.
        if (lpPoint != null) {
            // The title holds no "url", so this marker gets the default bubble from the adapter
            // above.
            locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_my_position)).position(lpPoint)
                    .title(address));
            locationMarker.setPosition(lpPoint);// 设置显示位置
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(lpPoint, 14f, 0, 0)));
        }
    }
    /**
     * Maps parking to 4, gas to 5, bus to 6 and subway to 1. Each dismiss fires the popup's
     * dismiss listener, which clears the radio check.
     */
    class OnPopupClickedListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_poi_parking:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    searchButtonProcess(4);
                    break;
                case R.id.btn_poi_gas:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    searchButtonProcess(5);
                    break;
                case R.id.btn_poi_bus:
                    searchButtonProcess(6);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.btn_poi_subway:
                    searchButtonProcess(1);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Fetches the ticket list with "1" as the first argument and the current coordinates, which
     * are null before a fix, and hands the result to addMoreMarket.
     */
    class getTicketListTask extends CommonAsyncTask<List<ListInfo>> {
        private int orderBy;
        private String categoryId;
        private String sampleArea1;

        public getTicketListTask(Context context, int resid, int orderBy, String categoryId,
                String sampleArea1) {
            super(context, resid);
            this.orderBy = orderBy;
            this.categoryId = categoryId;
            this.sampleArea1 = sampleArea1;
        }

        @Override
        public List<ListInfo> onDoInBackgroup() throws NetworkUnavailableException,
                HttpApiException, HttpParseException {
            // The three list tasks send the same arguments except the first: "1" for tickets, "2"
            // for food and "3" for hotels.
            return ZHApplication.getInstance().getApi().getSearchResultList("1",
                    "", longitude, latitude, 1, 99999, 3, categoryId,
                    sampleArea1, "",
                    "5");
        }

        @Override
        public void onAfterDoInBackgroup(List<ListInfo> result) {
            // addMoreMarket ignores a null result and draws markers according to the customType
            // set before the task was started.
            addMoreMarket(result);
        }

    }

    /**
     * Fetches the food list ("2") for the toilet option, which sets customType 3 so its markers
     * show the intro text.
     */
    class getFoodListTask extends CommonAsyncTask<List<ListInfo>> {
        private int orderBy;
        private String categoryId;
        private String sampleArea1;

        public getFoodListTask(Context context, int resid, int orderBy, String categoryId,
                String sampleArea1) {
            super(context, resid);
            this.orderBy = orderBy;
            this.categoryId = categoryId;
            this.sampleArea1 = sampleArea1;
        }

        @Override
        public List<ListInfo> onDoInBackgroup() throws NetworkUnavailableException,
                HttpApiException, HttpParseException {
            return ZHApplication.getInstance().getApi().getSearchResultList("2",
                    "", longitude, latitude, 1, 99999, 3, categoryId,
                    sampleArea1, "",
                    "5");
        }

        @Override
        public void onAfterDoInBackgroup(List<ListInfo> result) {
            addMoreMarket(result);
        }

    }

    /**
     * Fetches the hotel list ("3") for the shop option, which sets customType 2 so its markers
     * show the recommend reason.
     */
    class getHotelListTask extends CommonAsyncTask<List<ListInfo>> {
        private int orderBy;
        private String categoryId;
        private String sampleArea1;

        public getHotelListTask(Context context, int resid, int orderBy, String categoryId,
                String sampleArea1) {
            super(context, resid);
            this.orderBy = orderBy;
            this.categoryId = categoryId;
            this.sampleArea1 = sampleArea1;
        }

        @Override
        public List<ListInfo> onDoInBackgroup() throws NetworkUnavailableException,
                HttpApiException, HttpParseException {
            return ZHApplication.getInstance().getApi().getSearchResultList("3",
                    "", longitude, latitude, 1, 99999, 3, categoryId,
                    sampleArea1, "",
                    "5");
        }

        @Override
        public void onAfterDoInBackgroup(List<ListInfo> result) {
            addMoreMarket(result);
        }

    }
}
