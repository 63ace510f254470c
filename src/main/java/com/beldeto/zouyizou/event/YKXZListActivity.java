/*
 * Shows visitor-notice articles in three pull-to-refresh lists behind a tab group, each tab tied
 * to a category id: "1602", "1601" or "1603". The shared categoryId field records the selected
 * tab. Each refresh or load-more builds a getEventListTask that copies that id, fetches rows with
 * getykxzList, and in onAfterRefresh fills the adapter that matches the id. All three lists share
 * one RefreshInfo, so the page number, page size and refresh flag are common to them. Tapping a
 * row of the first list opens either a web page or an article screen, depending on the row's type.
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

public class YKXZListActivity extends BaseCommonActivityWithFragment implements AMapLocationListener, Runnable
       {
    /**
     * One paging state is passed to every task of all three lists; each tab change starts with a
     * header refresh, which sets refresh back to true.
     */
    private RefreshInfo mRefresh = new RefreshInfo();
    private TopTitleLayout topTitleLayout;
    private RadioGroup activityGroup;
    private TextView line_one,line_two,line_three;
    private PullToRefreshListView yanchuList,shangwuList,shehuiList;
    private ZiXunListAdapter yanchulistadapter;
    private ShangWuListAdapter shangwulistadapter;
    private SheHuiListAdapter shehuilistadapter;
    private String categoryId,shangjiacategoryId;
    private String fromType;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zixunlist);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        fromType = getIntent().getStringExtra("fromType");
        topTitleLayout = (TopTitleLayout) findViewById(R.id.head);
        topTitleLayout.setTitle("游客须知");

        topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
        topTitleLayout.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        activityGroup = (RadioGroup) findViewById(R.id.group);
        line_one = (TextView) findViewById(R.id.line_one);
        line_two = (TextView) findViewById(R.id.line_two);
        line_three = (TextView) findViewById(R.id.line_three);
        yanchuList = (PullToRefreshListView) findViewById(R.id.yanchuList);
        // Only the first list reacts to taps. A row whose type is "1" opens its URL in
        // WebViewActivity; a null or any other type opens ArticleDetailActivity with the article
        // id and title.
        yanchuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(yanchulistadapter.getItem(position).getType()!=null&&yanchulistadapter.getItem(position).getType().equals("1")){
                    Intent i = new Intent(YKXZListActivity.this, WebViewActivity.class);
                    i.putExtra("url", yanchulistadapter.getItem(position).getmUrl());
                    startActivity(i);
                }else{
                    Intent i = new Intent(YKXZListActivity.this,ArticleDetailActivity.class);
                    i.putExtra("articleId", yanchulistadapter.getItem(position).getArticleId());
                    i.putExtra("articleName", yanchulistadapter.getItem(position).getTitle());
                    startActivity(i);
                }

            }
        });
        shangwuList = (PullToRefreshListView) findViewById(R.id.shangwuList);
        shehuiList = (PullToRefreshListView) findViewById(R.id.shehuiList);
        // The starting category matches the first tab, so the first load in initData fetches
        // "1602" into yanchuList.
        categoryId = "1602";
        line_one.setVisibility(View.VISIBLE);
        line_two.setVisibility(View.INVISIBLE);
        line_three.setVisibility(View.INVISIBLE);
        yanchuList.setVisibility(View.VISIBLE);
        shangwuList.setVisibility(View.GONE);
        shehuiList.setVisibility(View.GONE);
        // Each tab gets its own adapter instance and class, all filled from the same EventInfo
        // rows.
        yanchulistadapter = new ZiXunListAdapter(this);
        yanchuList.setAdapter(yanchulistadapter);
        shangwulistadapter = new ShangWuListAdapter(this);
        shangwuList.setAdapter(shangwulistadapter);
        shehuilistadapter = new SheHuiListAdapter(this);
        shehuiList.setAdapter(shehuilistadapter);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initData() {
        // Sets a page size of 10 rows for every request; the first load starts before the
        // listeners are registered and does not depend on them.
        mRefresh.setAvgpage(10);
        refreshYanchuData();

        // For each list, a header pull reloads and a footer pull loads more into its own adapter,
        // using whatever categoryId holds at that moment.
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

        // group切换
        activityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case shows one list and its indicator line, sets categoryId, then
                // refreshes; the order matters because the task copies categoryId when it is built
                // and onAfterRefresh uses that copy to choose the adapter.
                switch (checkedId) {
                    case R.id.yanchu_event:
                        line_one.setVisibility(View.VISIBLE);
                        line_two.setVisibility(View.INVISIBLE);
                        line_three.setVisibility(View.INVISIBLE);
                        yanchuList.setVisibility(View.VISIBLE);
                        shangwuList.setVisibility(View.GONE);
                        shehuiList.setVisibility(View.GONE);
                        categoryId = "1602";
                        refreshYanchuData();
                        break;

                    case R.id.shangwu_event:
                        line_one.setVisibility(View.INVISIBLE);
                        line_two.setVisibility(View.VISIBLE);
                        line_three.setVisibility(View.INVISIBLE);
                        yanchuList.setVisibility(View.GONE);
                        shangwuList.setVisibility(View.VISIBLE);
                        shehuiList.setVisibility(View.GONE);
                        categoryId = "1601";
                        refreshShangWulist();
                        break;

                    case R.id.shehui_event:
                        line_one.setVisibility(View.INVISIBLE);
                        line_two.setVisibility(View.INVISIBLE);
                        line_three.setVisibility(View.VISIBLE);
                        yanchuList.setVisibility(View.GONE);
                        shangwuList.setVisibility(View.GONE);
                        shehuiList.setVisibility(View.VISIBLE);
                        // Example: choosing this tab sets "1603", so the task calls
                        // getykxzList(10, page, "1603") and its rows reach shehuilistadapter
                        // through the final else.
                        categoryId = "1603";
                        refreshShehuilist();
                        break;
                }
            }
        });
    }

    /**
     * Sets refresh to true to mark a reload; the shared mRefresh object goes to the base task
     * together with the list and adapter.
     */
    private void refreshYanchuData() {
        mRefresh.refresh = true;
        new getEventListTask(this, yanchuList, mRefresh, yanchulistadapter, categoryId).execute();
    }

    /**
     * Load-more variant: refresh is false and the category is the same.
     */
    private void getYanchuMore() {
        mRefresh.refresh = false;
        new getEventListTask(this, yanchuList, mRefresh, yanchulistadapter, categoryId).execute();
    }
    /**
     * The shangwu and shehui helpers differ only in the list and adapter they pass; the category
     * still comes from the categoryId field.
     */
    private void refreshShangWulist() {
        mRefresh.refresh = true;
        new getEventListTask(this, shangwuList, mRefresh, shangwulistadapter, categoryId).execute();
    }

    private void getMoreShangWulist() {
        mRefresh.refresh = false;
        new getEventListTask(this, shangwuList, mRefresh, shangwulistadapter, categoryId).execute();
    }

    private void refreshShehuilist() {
        mRefresh.refresh = true;
        new getEventListTask(this, shehuiList, mRefresh, shehuilistadapter, categoryId).execute();
    }

    private void getMoreShehuilist() {
        mRefresh.refresh = false;
        new getEventListTask(this, shehuiList, mRefresh, shehuilistadapter, categoryId).execute();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void run() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    /**
     * The task's categoryId field hides the activity's, so a result is routed by the category it
     * was requested for even if the tab changed in the meantime.
     */
    class getEventListTask extends BaseListAsyncTask<EventInfo> {
        String categoryId;

        public getEventListTask(Context context,PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter,String categoryId) {
            super(context,listView, listRefresh, adapter);
            this.categoryId = categoryId;
        }

        @Override
        public List<EventInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
            // The page number and size are read from the shared mRefresh when the request runs,
            // not when the task was built.
            return ZHApplication.getInstance().getApi()
                    .getykxzList(mRefresh.getAvgpage(), mRefresh.page,categoryId);
        }

        @Override
        protected void onAfterRefresh(List<EventInfo> newList) {
            // Only the adapter of this task's category is filled; the base class replaces its rows,
            // and the other tabs keep theirs.
            // Any id other than "1602" or "1601" falls through to the shehui adapter.
            if(categoryId.equals("1602")){
                if (newList != null && newList.size() > 0) {
                    yanchulistadapter.addAll(newList);
                }
            }else if(categoryId.equals("1601")){
                if (newList != null && newList.size() > 0) {
                    shangwulistadapter.addAll(newList);
                }
            }else{
                if (newList != null && newList.size() > 0) {
                    shehuilistadapter.addAll(newList);
                }
            }
            // All three adapters are notified; only the one filled has changed.
            yanchulistadapter.notifyDataSetChanged();
            shangwulistadapter.notifyDataSetChanged();
            shehuilistadapter.notifyDataSetChanged();
            super.onAfterRefresh(newList);
        }
    }
}
