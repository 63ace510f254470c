/*
 * Shows the details of one entry passed in by Intent extras, then fills four lists below them from
 * the server. preparedCreate reads the name, price, level, address and code extras into fields,
 * writes them into four text views and attaches an empty adapter to each of the four
 * NoScrollListViews. initData then starts four independent background tasks. Each task calls its
 * own getDetailList method with the same name and, on a non-null result, adds the rows to its own
 * adapter. The tasks read the name field and the adapters created in preparedCreate, so
 * preparedCreate must have run before initData.
 */
package com.beldeto.zouyizou.event;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.task.CommonAsyncTask;
import com.beldeto.core.view.NoScrollListView;
import com.beldeto.zouyizou.adapter.Zhcx_sxcjAdapter;
import com.beldeto.zouyizou.adapter.Zhcx_sxjlAdapter;
import com.beldeto.zouyizou.adapter.Zhcx_xzcfAdapter;
import com.beldeto.zouyizou.adapter.Zhcx_xzxkAdapter;
import com.beldeto.zouyizou.httpapi.HttpApi;
import com.beldeto.zouyizou.model.FoodInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

public class ZhcxDetailActivity extends BaseCommonActivityWithFragment{
	/**
	 * Values copied from the Intent extras; name is also the query key for all four detail
	 * requests.
	 */
	private String name,price,level,address,code;
	private TextView adds1,adds2,adds3,adds4;
	private NoScrollListView xzxk_listview,xzcf_listview,sxjl_listview,sxcj_listview;
	private Zhcx_xzxkAdapter adapter1;
	private Zhcx_xzcfAdapter adapter2;
	private Zhcx_sxjlAdapter adapter3;
	private Zhcx_sxcjAdapter adapter4;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zhcx_detail);
		TopTitleLayout topTitleLayout=(TopTitleLayout)findViewById(R.id.head);
		topTitleLayout.setTitle("综合查询详情");
		topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		topTitleLayout.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// A missing extra reads as null, and the string concatenation below then shows the text
		// "null" rather than failing.
		name=getIntent().getStringExtra("name");
		price=getIntent().getStringExtra("price");
		level=getIntent().getStringExtra("level");
		address=getIntent().getStringExtra("address");
		code=getIntent().getStringExtra("code");
		
		adds1=(TextView)findViewById(R.id.adds1);
		adds2=(TextView)findViewById(R.id.adds2);		
		adds3=(TextView)findViewById(R.id.adds3);
		adds4=(TextView)findViewById(R.id.adds4);
		adds1.setText(name+"  "+level);
		adds2.setText("价格:"+price+"元");		
		adds3.setText("地址:"+address);
		adds4.setText("统一社会信用代码:"+code);
		
		xzxk_listview=(NoScrollListView)findViewById(R.id.xzxk_listview);
		xzcf_listview=(NoScrollListView)findViewById(R.id.xzcf_listview);
		sxjl_listview=(NoScrollListView)findViewById(R.id.sxjl_listview);
		sxcj_listview=(NoScrollListView)findViewById(R.id.sxcj_listview);
		
		// The adapters start empty and are set on their lists before any task runs, so the tasks
		// only have to add rows and notify.
		adapter1=new Zhcx_xzxkAdapter(this);
		xzxk_listview.setAdapter(adapter1);
		adapter2=new Zhcx_xzcfAdapter(this);
		xzcf_listview.setAdapter(adapter2);
		adapter3=new Zhcx_sxjlAdapter(this);
		sxjl_listview.setAdapter(adapter3);
		adapter4=new Zhcx_sxcjAdapter(this);
		sxcj_listview.setAdapter(adapter4);
		
		
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {		
		// The four requests are started one after another without waiting for each other; each
		// finishes on its own and fills only its own list, so the order in which they complete
		// does not matter.
		new QueryDetail1Task(this,R.string.loading).execute();
		new QueryDetail2Task(this,R.string.loading).execute();
		new QueryDetail3Task(this,R.string.loading).execute();
		new QueryDetail4Task(this,R.string.loading).execute();
		
	}

	/**
	 * Loads the first detail list for name; the other three tasks differ only in the api method
	 * they call and the adapter they fill.
	 */
	class QueryDetail1Task extends CommonAsyncTask<List<FoodInfo>> {

        public QueryDetail1Task(Context context, int resid) {
            super(context, resid);
        }

        @Override
        public void onAfterDoInBackgroup(List<FoodInfo> results) {
        	// A null result leaves the list as it was, with no rows added.
        	if(results!=null){
        		adapter1.addAll(results);
        		adapter1.notifyDataSetChanged();
        	}
        }

        @Override
        public List<FoodInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException,
                HttpParseException {
            // Runs in the background and reads the enclosing activity's name field; the api object
            // is cast to HttpApi to reach getDetailList1.
            return ((HttpApi) mApplication.getApi()).getDetailList1(name);
        }
    }
	
	class QueryDetail2Task extends CommonAsyncTask<List<FoodInfo>> {

        public QueryDetail2Task(Context context, int resid) {
            super(context, resid);
        }

        @Override
        public void onAfterDoInBackgroup(List<FoodInfo> results) {
        	if(results!=null){
        		adapter2.addAll(results);
        		adapter2.notifyDataSetChanged();
        	}
        }

        @Override
        public List<FoodInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException,
                HttpParseException {
            return ((HttpApi) mApplication.getApi()).getDetailList2(name);
        }
    }
	
	class QueryDetail3Task extends CommonAsyncTask<List<FoodInfo>> {

        public QueryDetail3Task(Context context, int resid) {
            super(context, resid);
        }

        @Override
        public void onAfterDoInBackgroup(List<FoodInfo> results) {
        	if(results!=null){
        		adapter3.addAll(results);
        		adapter3.notifyDataSetChanged();
        	}
        }

        @Override
        public List<FoodInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException,
                HttpParseException {
            return ((HttpApi) mApplication.getApi()).getDetailList3(name);
        }
    }
	
	class QueryDetail4Task extends CommonAsyncTask<List<FoodInfo>> {

        public QueryDetail4Task(Context context, int resid) {
            super(context, resid);
        }

        @Override
        public void onAfterDoInBackgroup(List<FoodInfo> results) {
        	if(results!=null){
        		adapter4.addAll(results);
        		adapter4.notifyDataSetChanged();
        	}
        }

        @Override
        public List<FoodInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException,
                HttpParseException {
            return ((HttpApi) mApplication.getApi()).getDetailList4(name);
        }
    }
	
	

}
