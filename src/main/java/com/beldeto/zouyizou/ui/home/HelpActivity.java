/*
 * Lists help contacts in a pull-to-refresh list and offers to dial the number of the tapped entry.
 * All setup happens in preparedCreate: a title bar whose back button finishes the activity, the
 * adapter, the refresh listeners, a page size of 10 and the first load. Pages are fetched by
 * getHelpListTask, which calls getHelpList on the app's HttpApi using the shared RefreshInfo.
 * Tapping an entry opens the custom confirm dialog from the static showSoundLogDialog, and
 * confirming starts the call intent built by IntentUtil.
 */
package com.beldeto.zouyizou.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.listener.ConfirmDialogListener;
import com.beldeto.core.pullrefresh.PullToRefreshBase;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.task.BaseListAsyncTask;
import com.beldeto.core.util.IntentUtil;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.zouyizou.adapter.HelpListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.httpapi.HttpApi;
import com.beldeto.zouyizou.model.ListInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

/**
 * 一键求助
 *
 */
public class HelpActivity extends BaseCommonActivityWithFragment {
    private static String TAG = "EventListActivity";
    private TopTitleLayout titleLayout;
    private ZHApplication myApplication;
    private PullToRefreshListView helpList;
    private HelpListAdapter helplistadapter;
    private RefreshInfo refresh = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.help_list);
        // mApplication comes from the base class and is cast to ZHApplication here.
        myApplication = (ZHApplication) mApplication;
        titleLayout = (TopTitleLayout) findViewById(R.id.title_layout);
        titleLayout.setTitle("一键求助");
        titleLayout.getLeftButton().setVisibility(View.VISIBLE);
        titleLayout.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HelpActivity.this.finish();
            }
        });

        helpList = (PullToRefreshListView) findViewById(R.id.list);
        helplistadapter = new HelpListAdapter(this);
        helpList.setAdapter(helplistadapter);
        helpList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMore();
            }
        });

        // The page size is set before the first refreshData call, so even the first request asks
        // for 10 items.
        refresh.setAvgpage(10);
        refreshData();
        helpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is declared final because the anonymous listener reads it later, when
                // the user confirms. The phone number is looked up in the adapter again at that
                // moment.
                showSoundLogDialog(HelpActivity.this,helplistadapter.getItem(position).getPhoneNumber(), new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        startActivity(IntentUtil.getCallIntent(helplistadapter.getItem(position).getPhoneNumber()));
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }
    /**
     * 弹出拨打电话确认对话框
     *
     * @param dialogListener 按钮点击回调
     */
    public static void showSoundLogDialog(Context context, String phoneNumber,
                                          final ConfirmDialogListener dialogListener) {
        // Uses the WindowManager from the application context only to read the screen's width and
        // height in pixels. The height is read but the code below uses only the width.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // 定义Dialog布局和参数
        View view = LayoutInflater.from(context).inflate(R.layout.guide_login_popwindow, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.create();

        // Reuses the guide_login_popwindow layout and relabels its buttons: btn_wait becomes the
        // dial button and btn_login becomes the cancel button. The two text views show a question
        // and the phone number.
        Button positiveButton = (Button) view.findViewById(R.id.btn_wait);
        positiveButton.setText("拨打");
        Button negativeButton = (Button) view.findViewById(R.id.btn_login);
        negativeButton.setText("取消");
        TextView toptitle = (TextView) view.findViewById(R.id.toptitle);
        toptitle.setText("确定拨打电话？");
        TextView title1 = (TextView) view.findViewById(R.id.title1);
        title1.setText(phoneNumber);
        // 设置按钮监听
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button dismisses the dialog first and then notifies the listener with the
                // dialog. If the listener is null, the tap just closes the dialog.
                alertDialog.dismiss();
                if (dialogListener != null) {
                    dialogListener.onPositive(alertDialog);
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (dialogListener != null) {
                    dialogListener.onNegative(alertDialog);
                }
            }
        });

        // 显示Dialog
        alertDialog.show();

        // 设置宽度
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // Makes the dialog three quarters of the screen width: for example, 1080 minus 1080 / 4
        // (270) gives 810 pixels. Because this runs after show(), the custom view set here
        // replaces the layout that AlertDialog installs when it is first shown.
        lp.width = screenWidth - (screenWidth / 4);
        // A transparent window background lets the custom layout's own background show without the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
    }
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    private void refreshData() {
        // Sets refresh to true for a reload, while getMore sets it to false to fetch the next
        // page. Both create a new getHelpListTask bound to the same list, RefreshInfo and adapter.
        refresh.refresh = true;
        new getHelpListTask(this, helpList, refresh, helplistadapter).execute();
    }

    private void getMore() {
        refresh.refresh = false;
        new getHelpListTask(this, helpList, refresh, helplistadapter).execute();
    }

    class getHelpListTask extends BaseListAsyncTask<ListInfo> {
        public getHelpListTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        public List<ListInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
            // getHelpList takes the page size first and the page second, which is the reverse of
            // getGwzn's argument order.
            return ((HttpApi) mApplication.getApi()).getHelpList(refresh.getAvgpage(), refresh.page);
        }
    }
}
