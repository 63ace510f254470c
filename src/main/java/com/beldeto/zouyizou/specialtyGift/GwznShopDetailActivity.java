/*
 * Shows the detail page for one shop whose id arrives in the launching intent. preparedCreate and
 * initView bind views and apply the optional title and type extras. initData then runs
 * QueryShopDetailTask, whose result goes to initUI, which fills the text and wires every click
 * target to that one DetailInfo. QueryShopRecomTask fetches a page of recommended entries into the
 * list adapter, but only after a non-null detail result. The shared state is the shop id, the shop
 * name captured in initUI for the "more" screen, and the paging info the recommendation query
 * sends.
 */
package com.beldeto.zouyizou.specialtyGift;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.core.listener.DialogOnPositiveListener;
import com.beldeto.core.task.CommonAsyncTask;
import com.beldeto.core.util.ActivityUtil;
import com.beldeto.core.util.IntentUtil;
import com.beldeto.core.util.LogUtil;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.adapter.Shop_recomm_ListAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.httpapi.HttpApi;
import com.beldeto.zouyizou.map.GDAddressLocationMapActivity;
import com.beldeto.zouyizou.model.DetailInfo;
import com.beldeto.zouyizou.task.ZanTask;
import com.beldeto.zouyizou.ui.album.BeautifulPictureAlumActivity;
import com.beldeto.zouyizou.ui.tickets.CommonAskActivity;
import com.beldeto.zouyizou.ui.tickets.NearByActivity;
import com.beldeto.zouyizou.ui.tickets.TicketTraficActivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

/**
 * Shop detail screen. The views looked up in preparedCreate and initView stay unfilled until the
 * detail query returns.
 */
public class GwznShopDetailActivity extends BaseCommonActivityWithFragment {
	
	private TopTitleLayout topTitleLayout;
	private View btn_order_layout,btn_guide_way;
	private ListView shop_list;
	private Shop_recomm_ListAdapter shop_recomm_listadapter;
	
	private ImageView hotel_detail_img;
    private View zan_layout;
    private TextView hotel_detail_name,zan_total_number;
    private TextView address_txt,txt_open_time,tel_txt,jieshao_txt,txt_introc;
    private View more_layout,time_layout;
    private View tel_layout,zhoubian_layout,address_layout,jiaotong_layout,common_ask_layout,pic_layout;
    /**
     * shopId comes from the intent. shopName stays null until initUI runs, so a "more" click made
     * before the data loads passes a null name.
     */
    private String shopId,shopName;
    /**
     * Extra key under which callers must put the shop id. preparedCreate reads it through
     * getExtras(), so the intent must carry extras at all.
     */
    public static String INTENT_SHOP_ID = "intent_shop_id";
    private TextView recommondtext;
    private ScrollView scroll_layout;
    /**
     * Optional extras: title replaces the header text, and a type of "1" hides the opening-time
     * and phone rows.
     */
    private String title,type;
    
    @Override
	protected void preparedCreate(Bundle savedInstanceState) {
	    // Binds the views and reads the extras that initView depends on. time_layout, title and
	    // type must be set here before initView runs.
	    setContentView(R.layout.gwzn_shop_detail_layout);
	    topTitleLayout = (TopTitleLayout) findViewById(R.id.title_ticket);
	    topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
	    time_layout=findViewById(R.id.time_layout);
	    title = getIntent().getStringExtra("title");
	    type = getIntent().getStringExtra("type");
	    if(title!=null){
	    	    topTitleLayout.getTitleView().setText(title);
	    }
	    shopId=getIntent().getExtras().getString(INTENT_SHOP_ID);
	    hotel_detail_img=(ImageView) findViewById(R.id.hotel_detail_img);
	    zan_layout=findViewById(R.id.zan_layout);
	    scroll_layout=(ScrollView) findViewById(R.id.scroll_layout);
	    btn_order_layout=findViewById(R.id.btn_order_layout);
	    btn_guide_way=findViewById(R.id.btn_guide_way);
	    recommondtext=(TextView) findViewById(R.id.recommondtext);
	}
   
	@Override
	protected void initView() {
		// QueryShopDetailTask closes this dialog once the detail query finishes, whatever its
		// result.
		showLoadingDialog();
	    more_layout=findViewById(R.id.more_layout);
	    shop_recomm_listadapter=new Shop_recomm_ListAdapter(this);
	    shop_list=(ListView) findViewById(R.id.shop_list);
	    shop_list.setAdapter(shop_recomm_listadapter);
	    hotel_detail_name=(TextView) findViewById(R.id.hotel_detail_name);
	    zan_total_number=(TextView) findViewById(R.id.order_total_number);
	    address_txt=(TextView) findViewById(R.id.address_txt);
	    txt_open_time=(TextView) findViewById(R.id.txt_open_time);
	    tel_txt=(TextView) findViewById(R.id.tel_txt);
	    jieshao_txt=(TextView) findViewById(R.id.jieshao_txt);
	    txt_introc=(TextView) findViewById(R.id.txt_introc);
	    address_layout=findViewById(R.id.address_layout);
	    tel_layout=findViewById(R.id.tel_layout);
	    // Only the exact string "1" hides the rows. A null or any other type leaves them shown.
	    if(type!=null&&type.equals("1")){
	    		time_layout.setVisibility(View.GONE);
	    		tel_layout.setVisibility(View.GONE);
	    }
	    zhoubian_layout=findViewById(R.id.zhoubian_layout);
	    jiaotong_layout=findViewById(R.id.jiaotong_layout);
	    address_layout=findViewById(R.id.address_layout);
	    common_ask_layout=findViewById(R.id.common_ask_layout);
	    pic_layout=findViewById(R.id.pic_layout);
	    topTitleLayout = (TopTitleLayout) findViewById(R.id.title_ticket);
	    if(title!=null){
	    	    topTitleLayout.setTitle(title);
	    }
	      // Both right-hand header buttons start hidden while still getting their collection and
	      // share backgrounds.
	      topTitleLayout.getRight_first_image().setVisibility(View.GONE);
		topTitleLayout.getRight_first_image().setBackgroundResource(R.drawable.details_top_collection);
		topTitleLayout.getRightButton().setVisibility(View.GONE);
		topTitleLayout.getRightButton().setBackgroundResource(R.drawable.details_top_share);
		// The "more" screen receives whatever shopId and shopName hold at the moment of the click.
		more_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GwznShopDetailActivity.this, ShopProductDetailActivity.class);
				intent.putExtra(ShopProductDetailActivity.INTRUC_SHOP_ID, shopId);
				intent.putExtra(ShopProductDetailActivity.INTRUC_SHOPNAME, shopName);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		// Sets the page size the recommendation query sends, five entries per page, so this must
		// happen before that task starts.
		mRefreshInfo.setAvgpage(5);
		// Starts the chain: the detail query runs first, and recommendations load only after it.
		new QueryShopDetailTask(this,R.string.loading_fooddetail).execute();
	}
	
	  /**
	   * Fills the page from one detail result and attaches each click target. Every listener
	   * closes over this same info, so later clicks see the values loaded here.
	   */
	  private void initUI(final DetailInfo info) {
		topTitleLayout.getRightButton().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
					// Builds the share text from the shop name, recommend reason and address. When
					// the image list is non-empty, its first entry becomes the shared image.
					OnekeyShare oks = new OnekeyShare();
					oks.setTitle("【濮水旅游】");
					oks.setComment("年度线上特卖！夫子庙"+info.getShopName()+info.getRecommendReason()+"更多惊喜优惠快来下载【濮水旅游】APP吧，智慧享不停！http://www.baidu.com地址为:"+info.getAddress());
					oks.setText("年度线上特卖！夫子庙"+info.getShopName()+info.getRecommendReason()+"更多惊喜优惠快来下载【濮水旅游】APP吧，智慧享不停！http://www.baidu.com地址为:"+info.getAddress());
					oks.setTitleUrl("http://www.baidu.com");
					if(info.getImgList().size()>0){
						oks.setImageUrl(info.getImgList().get(0));
						oks.setUrl(info.getImgList().get(0));		
						oks.setTitleUrl(info.getImgList().get(0));
						oks.setUrl("http://www.baidu.com");
					}
					oks.setSiteUrl("http://www.baidu.com");
					oks.setSite("濮水旅游");
					oks.setSilent(false);
					oks.show(GwznShopDetailActivity.this);	
				}
		});
		hotel_detail_name.setText(info.getShopName());
		shopName=info.getShopName();
		// A count of "12" shows as 赞(12). A null or empty count shows 赞(0).
		if(!StringUtil.isEmpty(info.getGoodAppraiseNum())){
			zan_total_number.setText("赞("+info.getGoodAppraiseNum()+")");
		}else{
			zan_total_number.setText("赞(0)");
		}
	  	// An address of 20 characters shows only its first 14. One of 15 or fewer shows in full.
	  	if(info.getAddress().length()>15){
	    		address_txt.setText(info.getAddress().subSequence(0, 14).toString());
	    }else{
	    		address_txt.setText(info.getAddress());
	    }
	  	// The HTML font tags give the label and the hours separate colours.
	  	txt_open_time.setText(Html.fromHtml("<font color=#2e2e2e>营业时间："+"</font><font color=#f08822>"+info.getShopHours()+"</font>"));
	  	jieshao_txt.setText(info.getShopName()+"的介绍");
	  	txt_introc.setText(info.getIntroduce());
		
		
		zan_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Liking needs a logged-in user. Otherwise only a toast appears and no request is
				// sent.
				if(ZHApplication.getInstance().getIslogin()){
					// The count view is handed to the task so the task can update the shown number
					// itself.
					new ZanTask(GwznShopDetailActivity.this,R.string.zan_loading,info.getShopName(),shopId,"5",zan_total_number).execute();	
				}else{
					ActivityUtil.showToastView(GwznShopDetailActivity.this, "请先登录");
				}
				
			}
		});
		
     // The guide button and the address row open the same map screen with the shop's coordinates
     // and a two-line name and address caption.
     btn_guide_way.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GwznShopDetailActivity.this, GDAddressLocationMapActivity.class);
				intent.putExtra("lat", info.getLatitude());
				intent.putExtra("lon", info.getLongitude());
				intent.putExtra("fromtype", "14");
			      intent.putExtra("name", "店铺名称："+info.getShopName()+"\n"+"店铺地址："+info.getAddress());
				  startActivity(intent);
			}
		});
     address_layout.setOnClickListener(new OnClickListener() {
 		
 		@Override
 		public void onClick(View v) {
 			Intent intent = new Intent(GwznShopDetailActivity.this, GDAddressLocationMapActivity.class);
 			intent.putExtra("fromtype", "14");
 			intent.putExtra("lat", info.getLatitude());
			intent.putExtra("lon", info.getLongitude());
			intent.putExtra("name", "店铺名称："+info.getShopName()+"\n"+"店铺地址："+info.getAddress());
 			startActivity(intent);
 		}
 	});
     tel_txt.setText(info.getContactNumber());
     tel_layout.setOnClickListener(new OnClickListener() {
		
		@Override 
		public void onClick(View v) {
			// The call intent starts only after the user confirms the dialog.
			ActivityUtil.showConfrimDialog(GwznShopDetailActivity.this, "是否拨打电话？", new DialogOnPositiveListener() {
				@Override
				public void onPositive(DialogInterface dialog) {
					startActivity(IntentUtil.getCallIntent(info.getContactNumber()));
				}
			});
		}
	});
     zhoubian_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The nearby screen reads longitude under "long", unlike the map screen's "lon".
				Intent intent = new Intent(GwznShopDetailActivity.this, NearByActivity.class);
				intent.putExtra("lat", info.getLatitude());
				intent.putExtra("long", info.getLongitude());
				intent.putExtra("type", "14");
				startActivity(intent);
			}
		});
     pic_layout.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// With no images the row does nothing. Otherwise the album opens at the first picture.
			if(info.getImgList()!=null&&info.getImgList().size()>0){
				Intent intent=new Intent(GwznShopDetailActivity.this,BeautifulPictureAlumActivity.class);
				intent.putStringArrayListExtra("piclist", info.getImgList());
				intent.putExtra("pos", info.getImgList().get(0));
				startActivity(intent);
			}
		}
	});
     jiaotong_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the self-driving, transit and underground routes as three separate
				// extras.
				Intent intent = new Intent(GwznShopDetailActivity.this, TicketTraficActivity.class);
				intent.putExtra("car", info.getSelfdrivingRoadmap());
				intent.putExtra("bus", info.getTransitRoadmap());
				intent.putExtra("subway", info.getUndergroundRoadmap());
				startActivity(intent);
			}
		});
     common_ask_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GwznShopDetailActivity.this, CommonAskActivity.class);
				intent.putExtra(CommonAskActivity.INTENT_SHOP_ID, shopId);
				startActivity(intent);
			}
		});
     // The header image loads from the first picture, with a default drawable shown meanwhile.
     if(info.getImgList().size()>0){
    	     CacheImageUtil.setCacheImageLoad(this, R.drawable.default_big, 0, hotel_detail_img, info.getImgList().get(0));
	}
     // A null or empty isPay leaves the order button unstyled and without a listener.
     if(!StringUtil.isEmpty(info.getIsPay())){
    	     if(info.getIsPay().equals("1")){
    	    	     btn_order_layout.setBackgroundResource(R.drawable.shape_bg_orange);
    	    	     btn_order_layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Scrolls to half the scroll view's own height. With a height of 1200
						// pixels, the content moves to y 600.
						scroll_layout.scrollTo(0, scroll_layout.getHeight()/2);
					}
				});
    	     }else{
    	    	     btn_order_layout.setBackgroundResource(R.drawable.shape_bg_gray);
    	    	     btn_order_layout.setClickable(true);
    	     }
    
     }

  
	}

	/**
	 * Fetches the shop detail off the UI thread and hands it to initUI.
	 */
	class QueryShopDetailTask extends CommonAsyncTask<DetailInfo> {
	        
		public QueryShopDetailTask(Context context, int resId) {
			super(context, resId);
		}

		@Override
		public void onAfterDoInBackgroup(DetailInfo result) {
			// The loading dialog opened in initView closes in every case. On a null result no view
			// is filled or given a listener.
			dismissLoadingDialog();
			if(result!=null){
				initUI(result);
				// Recommendations load only after the detail view is wired, so a failed detail
				// query also skips them.
				new QueryShopRecomTask(GwznShopDetailActivity.this, -1).execute();
			}
		}

		@Override
		public DetailInfo onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
			// Returns the API's detail for shopId. The declared network, API and parse exceptions
			// go to CommonAsyncTask.
			return ((HttpApi)mApplication.getApi()).QueryShopInfoTask(shopId);
		}

	}
	
	/**
	 * Loads one page of recommended entries for the same shop.
	 */
	class QueryShopRecomTask extends CommonAsyncTask<List<DetailInfo>> {
        
		public QueryShopRecomTask(Context context, int resId) {
			super(context, resId);
		}

		@Override
		public void onAfterDoInBackgroup(List<DetailInfo> result) {
			LogUtil.DEBUG("List<DetailInfo> r"+(result==null?0:result.size()));
			// A null or empty list leaves the adapter and the "显示更多" label untouched.
			if(result!=null&&result.size()>0){
				recommondtext.setText("显示更多");
				// The loading dialog is also dismissed here, but only when entries arrived.
				dismissLoadingDialog();
				// Clearing before adding replaces the list rather than appending to it, so a
				// repeated run shows one page, not duplicates.
				shop_recomm_listadapter.clear();
				shop_recomm_listadapter.addAll(result);
				shop_recomm_listadapter.notifyDataSetChanged();
			}
		}

		@Override
		public List<DetailInfo> onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
		 // Sends the page size set in initData (5) and the page number held in mRefreshInfo.page.
		 return ((HttpApi)mApplication.getApi()).QuerShopRecom(shopId,"1",null,mRefreshInfo.getAvgpage(),mRefreshInfo.page);
		}

	}
	
	/**
	 * Paging state shared by initData and the recommendation task. It is created with the
	 * activity, so it exists before initData sets its size.
	 */
	private RefreshInfo mRefreshInfo = new RefreshInfo();
	
}
