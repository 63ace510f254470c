/*
 * Shows a two-tab shopping guide. A RadioGroup switches between two pull-to-refresh lists, and
 * each list has its own adapter, its own RefreshInfo paging state and its own background task.
 * Both tasks call getGwzn on the app API with a category code ("1401" or "1402"), the list's page,
 * a page size of 5, and the longitude and latitude held by ZHApplication. Changing tabs shows the
 * chosen list, moves the underline indicator and reloads that list. Tapping a row opens
 * GwznShopDetailActivity with that row's shop id and a title.
 */
package com.beldeto.zouyizou.ui.home;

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
import com.beldeto.zouyizou.adapter.GwznAdapter;
import com.beldeto.zouyizou.adapter.GwznAdapter2;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.model.TravelNews;
import com.beldeto.zouyizou.specialtyGift.GwznShopDetailActivity;
import com.beldeto.zouyizou.specialtyGift.ShopDetailActivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

public class GwznAcitivity extends BaseCommonActivityWithFragment implements AMapLocationListener {

    private TopTitleLayout topTitleLayout;


    private RadioGroup travelGroup;
    private TextView pic_line_one;
    private TextView pic_line_two;


    /**
     * mRefresh1 pairs with msd_listview and gwznadapter1, and mRefresh2 pairs with sq_listview and
     * gwznadapter2. Each task reads its page values from its own RefreshInfo, so swapping these
     * objects would request the wrong list's pages.
     */
    private RefreshInfo mRefresh1 = new RefreshInfo();
    private RefreshInfo mRefresh2 = new RefreshInfo();

    private PullToRefreshListView msd_listview;
    private GwznAdapter gwznadapter1;
    private PullToRefreshListView sq_listview;
    private GwznAdapter2 gwznadapter2;

    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.activity_gwzn);
    }

    @Override
    protected void initView() {
        // Registers this activity as the current one on the application singleton.
        ZHApplication.getInstance().setCurrentActivity(this);
        topTitleLayout = (TopTitleLayout) findViewById(R.id.title_travel_info);
        topTitleLayout.getLeftButton().setImageResource(R.drawable.back);
        topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleView().setText("购物指南");
        travelGroup = (RadioGroup) findViewById(R.id.travel_info_group);
        pic_line_one = (TextView) findViewById(R.id.pic_line_one);
        pic_line_two = (TextView) findViewById(R.id.pic_line_two);
        // The second underline starts hidden so that it matches the first tab, whose list is shown
        // at start.
        pic_line_two.setVisibility(View.INVISIBLE);

        msd_listview = (PullToRefreshListView) findViewById(R.id.msd_listview);
        gwznadapter1 = new GwznAdapter(this);
        msd_listview.setAdapter(gwznadapter1);
        msd_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The first list opens the detail screen titled "免税圈" and passes the shop id of
                // the adapter item at the tapped position.
                Intent intent = new Intent(GwznAcitivity.this,
                        GwznShopDetailActivity.class);
                intent.putExtra("title", "免税圈");
                intent.putExtra(ShopDetailActivity.INTENT_SHOP_ID,
                        gwznadapter1.getItem(position).getShopId());
                startActivity(intent);


            }
        });

        // A header pull calls refreshActivityData, which sets refresh to true. A footer pull calls
        // getActivityMore, which sets it to false. Both create the same task type, and the flag is
        // what tells a reload apart from a load-more.
        msd_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshActivityData();
            }

            @Override
            public void onFooterRefresh() {
                getActivityMore();

            }
        });
        sq_listview = (PullToRefreshListView) findViewById(R.id.sq_listview);
        gwznadapter2 = new GwznAdapter2(this);
        sq_listview.setAdapter(gwznadapter2);
        sq_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent = new Intent(GwznAcitivity.this, GwznShopDetailActivity.class);
                intent.putExtra("title", "商圈");
                // Only the second list adds "type" = "1" to the detail intent. Rows from the first
                // list arrive with no type extra.
                intent.putExtra("type", "1");
                intent.putExtra(ShopDetailActivity.INTENT_SHOP_ID, gwznadapter2.getItem(position).getShopId());
                startActivity(intent);
            }
        });

        sq_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshNewsData();
            }

            @Override
            public void onFooterRefresh() {
                getNewsMore();

            }
        });

        // At start the first list is shown and the second is hidden. Both page sizes are set to 5
        // before any request is made. Only the first list is loaded here, so the second stays
        // empty until its tab is chosen.
        msd_listview.setVisibility(View.VISIBLE);
        sq_listview.setVisibility(View.GONE);
        mRefresh1.setAvgpage(5);
        mRefresh2.setAvgpage(5);
        refreshActivityData();


    }

    private void refreshActivityData() {
        mRefresh1.refresh = true;
        // A new task object is created for every request. It receives the list, paging state and
        // adapter it should update.
        new GetNewsListTask(this, msd_listview, mRefresh1, gwznadapter1).execute();

    }

    private void getActivityMore() {
        mRefresh1.refresh = false;
        new GetNewsListTask(this, msd_listview, mRefresh1, gwznadapter1).execute();

    }

    private void refreshNewsData() {
        mRefresh2.refresh = true;
        new GetLocalActivityListTask(this, sq_listview, mRefresh2, gwznadapter2).execute();
    }

    private void getNewsMore() {
        mRefresh2.refresh = false;
        new GetLocalActivityListTask(this, sq_listview, mRefresh2, gwznadapter2).execute();
    }

    @Override
    protected void initData() {

        // Each tab selection sets refresh to true and starts a new request for that list, even if
        // the list already holds data.
        travelGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.travel_info_local:
                                pic_line_one.setVisibility(View.VISIBLE);
                                pic_line_two.setVisibility(View.INVISIBLE);
                                sq_listview.setVisibility(View.GONE);
                                msd_listview.setVisibility(View.VISIBLE);
                                refreshActivityData();
                                break;
                            case R.id.travel_info_news:
                                pic_line_one.setVisibility(View.INVISIBLE);
                                pic_line_two.setVisibility(View.VISIBLE);
                                sq_listview.setVisibility(View.VISIBLE);
                                msd_listview.setVisibility(View.GONE);
                                refreshNewsData();
                                break;


                        }
                    }
                });

    }


    /**
     * These location callbacks are empty. The tasks take their coordinates from ZHApplication's
     * getLng and getLat instead.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * 高德获取当前位置添加
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
    }

    /**
     * Backs the first list: it requests category "1401" and reads its page and page size from
     * mRefresh1 in the outer activity. That is the same object passed to the constructor as
     * listRefresh.
     */
    class GetNewsListTask extends BaseListAsyncTask<TravelNews> {
        public GetNewsListTask(Context context,
                               PullToRefreshListView listView, RefreshInfo listRefresh,
                               BaseListAdapter adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        public List<TravelNews> onDoInBackgroup()
                throws NetworkUnavailableException, HttpApiException,
                HttpParseException {
            // Arguments are passed in this order: category code, page, page size, longitude,
            // latitude.
            return ZHApplication.getInstance().getApi().getGwzn("1401",
                    mRefresh1.page, mRefresh1.getAvgpage(), ZHApplication.getInstance()
                            .getLng(), ZHApplication.getInstance().getLat());
        }
    }


    /**
     * Backs the second list: it sends the same request with category "1402" and reads its paging
     * from mRefresh2.
     */
    class GetLocalActivityListTask extends BaseListAsyncTask<TravelNews> {
        public GetLocalActivityListTask(Context context,
                                        PullToRefreshListView listView, RefreshInfo listRefresh,
                                        BaseListAdapter adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        public List<TravelNews> onDoInBackgroup()
                throws NetworkUnavailableException, HttpApiException,
                HttpParseException {
            return ZHApplication.getInstance().getApi().getGwzn("1402",
                    mRefresh2.page, mRefresh2.getAvgpage(), ZHApplication.getInstance()
                            .getLng(), ZHApplication.getInstance().getLat());
        }
    }


}
