/*
 * Shows a credit red list and black list as two pull-to-refresh lists behind a tab group, with a
 * second group of four category types as a filter. The shared fields reqMethod and type hold the
 * current tab and category. Each tab change, type change or pull gesture builds a new background
 * task that copies both values when it is built and picks the API call from them. Category "4"
 * goes through getXydyList with a date range from six months before to the day initView ran; the
 * other categories go through getXyhb1List. Each list has its own RefreshInfo and adapter, and
 * initView must run before initData because the listeners and first load use the views and
 * adapters it creates.
 */
package com.beldeto.zouyizou.event;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.beldeto.zouyizou.adapter.XyhhbListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.model.EventInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * 信用红黑榜
 *
 */
public class XyhhbActivity extends BaseCommonActivityWithFragment{
    /**
     * Paging state for the red list; initData sets its page size to 10, and the red-list task
     * reads the page and page size from it when the request runs.
     */
    private RefreshInfo mRefresh = new RefreshInfo();
    /**
     * Paging state for the black list, read in the same way by getEventListTask1.
     */
    private RefreshInfo mRefresh1 = new RefreshInfo();
    private TopTitleLayout topTitleLayout;
    private RadioGroup activityGroup;
    private RadioGroup type_group;
    private TextView line_one,line_two;
    private PullToRefreshListView yanchuList,shangwuList;
    private XyhhbListAdapter yanchulistadapter,yanchulistadapter1;
    private String categoryId,shangjiacategoryId;
    private String fromType;
    /**
     * reqMethod is "queryRedList" or "queryBlackList" for the selected tab, type is "1" to "4" for
     * the selected category, and starttime/endtime bound the date range sent only for category
     * "4".
     */
    private String reqMethod,starttime,endtime,type;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xyhhb);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        fromType = getIntent().getStringExtra("fromType");
        topTitleLayout = (TopTitleLayout) findViewById(R.id.head);
        topTitleLayout.setTitle("信用红黑榜");

        topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
        topTitleLayout.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        activityGroup = (RadioGroup) findViewById(R.id.group);
        type_group = (RadioGroup) findViewById(R.id.type_group);
        line_one = (TextView) findViewById(R.id.line_one);
        line_two = (TextView) findViewById(R.id.line_two);
        yanchuList = (PullToRefreshListView) findViewById(R.id.yanchuList);
        shangwuList = (PullToRefreshListView) findViewById(R.id.shangwuList);
        // These defaults match the first tab and first category, so the load started at the end of
        // initData asks for red-list rows of type "1".
        reqMethod = "queryRedList";
        type = "1";
        // Both bounds use yyyy-MM-dd and are computed once here, so a screen left open past
        // midnight keeps its old range until it is created again.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        Date curDate =  new Date(System.currentTimeMillis());
        endtime = formatter.format(curDate);

        Calendar calendar = Calendar.getInstance();//时间类
        calendar.setTime(new Date());//设置当前日期
        // Calendar.add keeps the day of month inside the target month, so a 31st minus six months
        // lands on the last day of a shorter month.
        calendar.add(Calendar.MONTH, -6);//月份减六
        Date date = calendar.getTime();//结果
        starttime = formatter.format(date);

        // The red list and its indicator start visible; the black list is GONE, so it takes no
        // space.
        line_one.setVisibility(View.VISIBLE);
        line_two.setVisibility(View.INVISIBLE);
        yanchuList.setVisibility(View.VISIBLE);
        shangwuList.setVisibility(View.GONE);
        // Separate adapters keep each tab's rows apart, so after a tab switch the previously
        // loaded rows stay on screen until the new refresh finishes.
        yanchulistadapter = new XyhhbListAdapter(this);
        yanchuList.setAdapter(yanchulistadapter);
        yanchulistadapter1 = new XyhhbListAdapter(this);
        shangwuList.setAdapter(yanchulistadapter1);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initData() {
        // Sets a page size of 10 rows per request for the red list.
        mRefresh.setAvgpage(10);

        // A header pull starts a refresh and a footer pull loads more, both with the reqMethod and
        // type current at that moment.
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
                refreshYanchuData1();
            }

            @Override
            public void onFooterRefresh() {
                getYanchuMore1();
            }
        });
        // group切换
        activityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tab sets reqMethod before it starts the refresh, because the new task copies
                // reqMethod when it is built.
                switch (checkedId) {
                    case R.id.yanchu_event:
                        line_one.setVisibility(View.VISIBLE);
                        line_two.setVisibility(View.INVISIBLE);
                        yanchuList.setVisibility(View.VISIBLE);
                        shangwuList.setVisibility(View.GONE);
                        reqMethod = "queryRedList";
                        refreshYanchuData();
                        break;

                    case R.id.shangwu_event:
                        line_one.setVisibility(View.INVISIBLE);
                        line_two.setVisibility(View.VISIBLE);
                        yanchuList.setVisibility(View.GONE);
                        shangwuList.setVisibility(View.VISIBLE);
                        reqMethod = "queryBlackList";
                        refreshYanchuData1();
                        break;
                }
            }
        });
        type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets type, passes it to both adapters, then refreshes only the list
                // named by reqMethod; the hidden list keeps rows of the old type until its tab is
                // chosen again, which refreshes it.
                switch (checkedId) {
                    case R.id.group_jq:
                        type = "1";
                        yanchulistadapter.setType(type);
                        yanchulistadapter1.setType(type);

                        if (reqMethod.equals("queryRedList")) {
                            refreshYanchuData();
                        } else {
                            refreshYanchuData1();
                        }
                        break;

                    case R.id.group_jd:
                        type = "2";
                        yanchulistadapter.setType(type);
                        yanchulistadapter1.setType(type);
                        if (reqMethod.equals("queryRedList")) {
                            refreshYanchuData();
                        } else {
                            refreshYanchuData1();
                        }
                        break;

                    case R.id.group_lxs:
                        type = "3";
                        yanchulistadapter.setType(type);
                        yanchulistadapter1.setType(type);
                        if (reqMethod.equals("queryRedList")) {
                            refreshYanchuData();
                        } else {
                            refreshYanchuData1();
                        }
                        break;

                    // Example: on the black tab this button gives type "4", so refreshYanchuData1
                    // starts getEventListTask1, whose background step calls getXydyList with
                    // "querynatureBlackList", "4" and the six-month range.
                    case R.id.group_dy:
                        type = "4";
                        yanchulistadapter.setType(type);
                        yanchulistadapter1.setType(type);
                        if (reqMethod.equals("queryRedList")) {
                            refreshYanchuData();
                        } else {
                            refreshYanchuData1();
                        }
                        break;
                }
            }
        });

        // The first load is the red list with type "1", started after all listeners are in place.
        refreshYanchuData();
    }

    /**
     * Sets refresh to true to mark a pull-down reload; mRefresh itself is passed to the base task,
     * so the task sees this flag and the page it holds.
     */
    private void refreshYanchuData() {
        mRefresh.refresh = true;
        new getEventListTask(this, yanchuList, mRefresh, yanchulistadapter, reqMethod,type).execute();
    }

    /**
     * The same task with refresh set to false, used when the footer asks for more rows.
     */
    private void getYanchuMore() {
        mRefresh.refresh = false;
        new getEventListTask(this, yanchuList, mRefresh, yanchulistadapter, reqMethod,type).execute();
    }

    /**
     * The black-list counterparts use mRefresh1 and yanchulistadapter1, so paging on one tab does
     * not move the other.
     */
    private void refreshYanchuData1() {
        mRefresh1.refresh = true;
        new getEventListTask1(this, shangwuList, mRefresh1, yanchulistadapter1, reqMethod,type).execute();
    }

    private void getYanchuMore1() {
        mRefresh1.refresh = false;
        new getEventListTask1(this, shangwuList, mRefresh1, yanchulistadapter1, reqMethod,type).execute();
    }

    /**
     * Task for the red list; its own reqMethod and type fields hide the activity's, so later tab
     * or type changes do not alter a request that has already been built.
     */
    class getEventListTask extends BaseListAsyncTask<EventInfo> {
        String reqMethod,type;

        public getEventListTask(Context context,PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter,String reqMethod,String type) {
            super(context,listView, listRefresh, adapter);
            this.reqMethod = reqMethod;
            this.type = type;
        }

        @Override
        public List<EventInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
           // Category "4" uses a separate endpoint with the date range and turns the tab into the
           // querynature method names; other categories pass reqMethod and type straight through.
           // The page number and size are read from mRefresh here, not at construction.
           if(type.equals("4")){
               if(reqMethod.equals("queryRedList")){
                   return ZHApplication.getInstance().getApi()
                           .getXydyList(mRefresh.getAvgpage(), mRefresh.page,"querynatureRedList",type,starttime,endtime);
               }else{
                   return ZHApplication.getInstance().getApi()
                           .getXydyList(mRefresh.getAvgpage(), mRefresh.page,"querynatureBlackList",type,starttime,endtime);
               }
           }else{
               return ZHApplication.getInstance().getApi()
                       .getXyhb1List(mRefresh.getAvgpage(), mRefresh.page,reqMethod,type);
           }
        }

        /**
         * Only this list's adapter is cleared, so a late result leaves the other tab's rows. A null
         * or empty result leaves this list empty.
         */
        @Override
        protected void onAfterRefresh(List<EventInfo> newList) {
            yanchulistadapter.clear();
            if (newList != null && newList.size() > 0) {
                yanchulistadapter.addAll(newList);
                yanchulistadapter.notifyDataSetChanged();
            }
            super.onAfterRefresh(newList);
        }
    }

    /**
     * Black-list task with the same request logic, except that it reads paging from mRefresh1 and
     * fills yanchulistadapter1.
     */
    class getEventListTask1 extends BaseListAsyncTask<EventInfo> {
        String reqMethod,type;

        public getEventListTask1(Context context,PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter,String reqMethod,String type) {
            super(context,listView, listRefresh, adapter);
            this.reqMethod = reqMethod;
            this.type =type;
        }

        @Override
        public List<EventInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
            if(type.equals("4")){
                if(reqMethod.equals("queryRedList")){
                    return ZHApplication.getInstance().getApi()
                            .getXydyList(mRefresh1.getAvgpage(), mRefresh1.page,"querynatureRedList",type,starttime,endtime);
                }else{
                    return ZHApplication.getInstance().getApi()
                            .getXydyList(mRefresh1.getAvgpage(), mRefresh1.page,"querynatureBlackList",type,starttime,endtime);
                }
            }else{
                return ZHApplication.getInstance().getApi()
                        .getXyhb1List(mRefresh1.getAvgpage(), mRefresh1.page,reqMethod,type);
            }
        }

        /**
         * Same clear-then-fill as getEventListTask, applied to the black list's adapter, with the
         * base call made after the rows are in place.
         */
        @Override
        protected void onAfterRefresh(List<EventInfo> newList) {
            yanchulistadapter1.clear();
            if (newList != null && newList.size() > 0) {
                yanchulistadapter1.addAll(newList);
                yanchulistadapter1.notifyDataSetChanged();
            }
            super.onAfterRefresh(newList);
        }
    }
}
