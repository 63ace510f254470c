/*
 * Fills the base screen's content frame with a plain list of service names; a tap maps the row
 * position to the class at the same index of TARGETS and starts it. Two targets get extras:
 * ZixunListActivity gets fromType "nk", and NewNearByActivity gets the last location stored on the
 * application when both coordinates are known.
 */
package com.beldeto.zouyizou.ui.moreservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.event.HyzdActivity;
import com.beldeto.zouyizou.event.HyzlActivity;
import com.beldeto.zouyizou.event.XyhhbActivity;
import com.beldeto.zouyizou.event.YKXZListActivity;
import com.beldeto.zouyizou.event.ZhcxActivity;
import com.beldeto.zouyizou.event.ZixunListActivity;
import com.beldeto.zouyizou.event.ZzcgActivity;
import com.beldeto.zouyizou.food.FoodListActivity;
import com.beldeto.zouyizou.homefourmodules.JxmtListActivity;
import com.beldeto.zouyizou.strategy.OldStrategyActivity;
import com.beldeto.zouyizou.ui.SimpleTitleActivity;
import com.beldeto.zouyizou.ui.home.CxjtAcitivity;
import com.beldeto.zouyizou.ui.home.HelpActivity;
import com.beldeto.zouyizou.ui.home.VisitorCentreActivity;
import com.beldeto.zouyizou.ui.tickets.BzbtGuideActivity;
import com.beldeto.zouyizou.ui.tickets.NewNearByActivity;

/**
 * 更多服务: a list of the service screens the home page has no tile for; a tap opens one.
 */
public class MoreServiceNewActivity extends SimpleTitleActivity {

	/**
	 * NAMES and TARGETS are parallel, entry i of one belonging to entry i of the other, so both
	 * must keep the same length and order; row 6, 年卡优惠商户, opens ZixunListActivity.
	 */
	static final String[] NAMES = { "行业指导", "行业治理", "信用红黑榜", "游客须知", "综合查询",
			"政策公告", "年卡优惠商户", "出行交通", "一键求助", "游客中心", "特色美食", "周边",
			"精选美图", "攻略", "边走边听" };
	static final Class<?>[] TARGETS = { HyzdActivity.class, HyzlActivity.class,
			XyhhbActivity.class, YKXZListActivity.class, ZhcxActivity.class,
			ZzcgActivity.class, ZixunListActivity.class, CxjtAcitivity.class,
			HelpActivity.class, VisitorCentreActivity.class, FoodListActivity.class,
			NewNearByActivity.class, JxmtListActivity.class, OldStrategyActivity.class,
			BzbtGuideActivity.class };

	public MoreServiceNewActivity() {
		super(null, "更多服务");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in code and added to mContent, which the base class sets only inside
		// super.onCreate, so this must come after that call.
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, NAMES));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MoreServiceNewActivity.this, TARGETS[position]);
				// Extras are chosen by class identity, not position, so reordering the arrays
				// keeps them with their target.
				if (TARGETS[position] == ZixunListActivity.class) {
					intent.putExtra("fromType", "nk");
				} else if (TARGETS[position] == NewNearByActivity.class) {
					// NewNearByActivity reads "lat" and "long" as doubles; unknown stays 0.
					Double lat = ZHApplication.getInstance().getLat();
					Double lng = ZHApplication.getInstance().getLng();
					// Both coordinates are sent together or not at all.
					if (lat != null && lng != null) {
						intent.putExtra("lat", lat.doubleValue());
						intent.putExtra("long", lng.doubleValue());
					}
				}
				startActivity(intent);
			}
		});
		mContent.addView(listView);
	}
}
