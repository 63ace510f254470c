/*
 * Checks where each service entry point leads and what it shows. The entry points are the
 * smart-service tiles on home tab 3, the service HTML pages, the travel screen's two paged lists,
 * the shopping and food guides, the help numbers with their confirm dialog, and the more-services
 * rows. Several tests turn each started intent into a short string and compare the whole ordered
 * list, so the order of tiles or rows is part of what is checked. pullUp and html are local
 * helpers; the other helpers are inherited.
 */
package com.beldeto.zouyizou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.zouyizou.food.FoodDetailActivity;
import com.beldeto.zouyizou.map.GDAddressLocationMapActivity;
import com.beldeto.zouyizou.specialtyGift.GwznShopDetailActivity;
import com.beldeto.zouyizou.ui.home.CxjtAcitivity;
import com.beldeto.zouyizou.ui.home.DaFuCentreActivity;
import com.beldeto.zouyizou.ui.home.GwznAcitivity;
import com.beldeto.zouyizou.ui.home.HelpActivity;
import com.beldeto.zouyizou.ui.home.TsmsAcitivity;
import com.beldeto.zouyizou.ui.home.VisitorCentreActivity;
import com.beldeto.zouyizou.ui.home.ZhlsMenuAcitivity;
import com.beldeto.zouyizou.ui.moreservice.MoreServiceNewActivity;
import com.beldeto.zouyizou.ui.tickets.TicketsDetail_IntroActivity;
import com.selveno.zouyizou.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServicesTest extends AppTestSupport {

	/**
	 * Pulls up one more page and then requires the list's child at index 2 to be hidden. That view
	 * is taken as the loading footer, so a layout with a different child order would break this
	 * check.
	 */
	private static void pullUp(Activity a, int listId) {
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(listId);
		list.footerRefreshing();
		settle();
		assertEquals("footer still loading", View.GONE, list.getChildAt(2).getVisibility());
	}

	/**
	 * Reads the data from the WebView's last loadData call, so the screen must load its HTML as
	 * data rather than as a URL.
	 */
	private static String html(Activity a, int webId) {
		return shadowOf((WebView) a.findViewById(webId)).getLastLoadData().data;
	}

	/** Each 智慧服务 tile starts its screen with the extras it needs. */
	@Test
	public void serviceTilesOpenTheirScreens() {
		ZhlsMenuAcitivity menu = homeTab(3);
		View tab = menu.getSupportFragmentManager().findFragmentByTag("智慧服务").getView();
		// The order of tiles here matches the order of strings expected below.
		int[] tiles = { R.id.youke_layout, R.id.fwdh_layout, R.id.jddl_layout, R.id.lyztc_layout,
				R.id.ykt_layout, R.id.ssd_layout, R.id.three_layout, R.id.xly_layout };
		List<String> opened = new ArrayList<String>();
		for (int tile : tiles) {
			tab.findViewById(tile).performClick();
			Intent i = shadowOf(menu).getNextStartedActivity();
			// An intent with no component is recorded by its action and data, and an explicit
			// intent by its class name with the package removed. Missing extras show as 0 or null;
			// for example, the first tile gives "DaFuCentreActivity 1 游客中心 null".
			opened.add((i.getComponent() == null ? i.getAction() + " " + i.getDataString()
					: i.getComponent().getClassName().replaceAll(".*\\.", "")) + " " + i.getIntExtra("choose", 0)
					+ " " + i.getStringExtra("name") + " " + i.getStringExtra("url"));
		}
		// Four tiles open the same DaFuCentreActivity and are told apart only by their choose
		// values: 1, 2, 4 and 5.
		assertEquals(Arrays.asList("DaFuCentreActivity 1 游客中心 null", "DaFuCentreActivity 2 安全求助 null",
				"DaFuCentreActivity 4 '码'上游郑州 null", "DaFuCentreActivity 5 WIFI null",
				"WebViewActivity 0 虚拟全景 http://vr.example/xiangmu/henan_vr/menu/index.html",
				"android.intent.action.VIEW https://shop.example/Miniwx/Index/buy.html?goods_id=0000000&from=singlemessage&sp_id=YOUR_SP_ID 0 null null",
				"GD_MapToiletActivity 0 null null", "GD_MapParkActivity 0 null null"), opened);
	}

	/** The service pages show the HTML the server keeps for their service type. */
	@Test
	public void serviceCentresShowTheirServiceHtml() {
		ZhlsMenuAcitivity menu = homeTab(3);
		// fwdh_layout is the tile that sends choose 2 with the name 安全求助, as the tile test shows.
		menu.getSupportFragmentManager().findFragmentByTag("智慧服务").getView().findViewById(R.id.fwdh_layout).performClick();
		DaFuCentreActivity help = follow(menu, DaFuCentreActivity.class);
		assertTrue(html(help, R.id.visitor_centre_activity_webview).contains("旅游投诉 12301"));
		// Row 9 of the more-services list is VisitorCentreActivity.
		VisitorCentreActivity centre = fromMore(9, VisitorCentreActivity.class);
		assertTrue(html(centre, R.id.visitor_centre_activity_webview).contains("郑州游客中心"));
	}

	/** 动态 HTML, then each list pages on its own and a row opens the map. */
	@Test
	public void travelScreenPagesEachOfItsListsAndOpensTheMap() {
		CxjtAcitivity cx = fromMore(7, CxjtAcitivity.class);
		assertTrue(html(cx, R.id.web_view).contains("城郊线直达新郑机场"));
		cx.findViewById(R.id.lxs_radio).performClick();
		settle();
		assertEquals("郑州中原国际旅行社 金水区旅游服务中心1号", rows(cx, R.id.lxs_listview).get(0));
		// The footer pull adds one row, so the row at index 10 comes from the second page.
		pullUp(cx, R.id.lxs_listview);
		assertEquals(11, rows(cx, R.id.lxs_listview).size());
		assertEquals("郑州古都旅行社 管城区旅游服务中心11号", rows(cx, R.id.lxs_listview).get(10));
		// tap returns the intent started by that row. Its name extra joins the 名称 and 地址 lines
		// with a newline.
		Intent map = tap(cx, R.id.lxs_listview, 10);
		assertEquals("名称：郑州古都旅行社\n地址：管城区旅游服务中心11号", map.getStringExtra("name"));
		assertEquals(34.78, map.getDoubleExtra("lat", 0), 1e-9);
		follow(cx, GDAddressLocationMapActivity.class);
		// The bus list pages on its own: 10 rows, then 11 after its own pull, whatever the
		// travel-agency list has loaded.
		cx.findViewById(R.id.bcgs_radio).performClick();
		settle();
		assertEquals(10, rows(cx, R.id.bcgs_listview).size());
		pullUp(cx, R.id.bcgs_listview);
		List<String> buses = rows(cx, R.id.bcgs_listview);
		assertEquals(11, buses.size());
		assertTrue(buses.get(10), buses.get(10).startsWith("嵩山景区专线包车"));
	}

	/** Both shopping lists come nearest first around the user; a row opens its shop. */
	@Test
	public void shoppingGuideListsShopsAroundTheUserAndOpensTheShop() {
		// The position is set before launch so the lists can be ordered by distance from it.
		locatedAt(34.7538, 113.6672);
		GwznAcitivity guide = launch(GwznAcitivity.class);
		List<String> dutyFree = rows(guide, R.id.msd_listview);
		// The first page holds 5 rows, so after the pull the sixth row sits at index 5.
		assertEquals(5, dutyFree.size());
		assertEquals("二七广场进口商品店 二七区二七广场东", dutyFree.get(0));
		pullUp(guide, R.id.msd_listview);
		assertEquals("新郑机场免税店 新郑国际机场T2航站楼", rows(guide, R.id.msd_listview).get(5));
		guide.findViewById(R.id.travel_info_news).performClick();
		settle();
		assertEquals(Arrays.asList("二七商圈 二七区德化街", "花园路商圈 金水区花园路", "郑东CBD商圈 郑东新区CBD"),
				rows(guide, R.id.sq_listview));
		// Row 2 is 郑东CBD商圈; on its detail screen the phone row stays hidden.
		tap(guide, R.id.sq_listview, 2);
		GwznShopDetailActivity shop = follow(guide, GwznShopDetailActivity.class);
		assertEquals("郑东CBD商圈", text(shop, R.id.hotel_detail_name));
		assertEquals(View.GONE, shop.findViewById(R.id.tel_layout).getVisibility());
	}

	/** Special food and food nearby; each row opens its detail. */
	@Test
	public void foodScreenListsFoodAndOpensDetails() {
		locatedAt(34.7538, 113.6672);
		TsmsAcitivity food = launch(TsmsAcitivity.class);
		List<String> special = rows(food, R.id.msd_listview);
		assertEquals(10, special.size());
		assertTrue(special.get(0), special.get(0).startsWith("羊肉烩面双人套餐"));
		assertEquals("", text(recycled(food, R.id.msd_listview, 0, 2), R.id.txt_pre));
		Intent detail = tap(food, R.id.msd_listview, 0);
		// The two extras are joined with a space so that one assertion checks both.
		assertEquals("G01 ms", detail.getStringExtra("shopId") + " " + detail.getStringExtra("fromty"));
		follow(food, TicketsDetail_IntroActivity.class);
		food.findViewById(R.id.travel_info_news).performClick();
		settle();
		List<String> nearby = rows(food, R.id.sq_listview);
		assertTrue(nearby.get(0), nearby.get(0).startsWith("老蔡记蒸饺"));
		detail = tap(food, R.id.sq_listview, 0);
		assertEquals("F205 lzh 蒸饺", detail.getStringExtra("shopId") + " " + detail.getStringExtra("type") + " "
				+ detail.getStringExtra("categoryName"));
		follow(food, FoodDetailActivity.class);
	}

	/** Help numbers; a tap asks to confirm: 取消 does nothing, 拨打 opens the dialer. */
	@Test
	public void helpNumberAsksThenDials() {
		HelpActivity help = fromMore(8, HelpActivity.class);
		List<String> numbers = rows(help, R.id.list);
		assertEquals(10, numbers.size());
		assertEquals("急救 120", numbers.get(2));
		// Row 2 is 急救 120. The dialog shows the bare number in title1, and btn_login closes it
		// without starting anything.
		tap(help, R.id.list, 2);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("120", text(confirm.getWindow().getDecorView(), R.id.title1));
		confirm.findViewById(R.id.btn_login).performClick();
		// peek leaves the queue untouched, so a null result means nothing was started.
		assertEquals(null, shadowOf(help).peekNextStartedActivity());
		tap(help, R.id.list, 2);
		// Tapping again opens a new dialog, which getLatestAlertDialog picks up. Its btn_wait
		// starts ACTION_DIAL with tel:120.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_wait).performClick();
		Intent dial = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:120", dial.getAction() + " " + dial.getDataString());
	}

	/** Each row of 更多服务 starts its screen. */
	@Test
	public void moreServicesRowsOpenTheirScreens() {
		MoreServiceNewActivity more = launch(MoreServiceNewActivity.class);
		// The list is the first child of the content frame.
		ListView list = (ListView) ((ViewGroup) more.findViewById(R.id.content)).getChildAt(0);
		List<String> opened = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Position and id are both i; no row view is passed.
			list.performItemClick(null, i, i);
			Intent next = shadowOf(more).getNextStartedActivity();
			// fromType is appended only when the intent carries it; only ZixunListActivity does,
			// with nk.
			opened.add(next.getComponent().getClassName().replaceAll(".*\\.", "")
					+ (next.hasExtra("fromType") ? ":" + next.getStringExtra("fromType") : ""));
		}
		// There are fifteen rows, and their indices are the ones that fromMore uses in the other
		// tests.
		assertEquals(Arrays.asList("HyzdActivity", "HyzlActivity", "XyhhbActivity", "YKXZListActivity",
				"ZhcxActivity", "ZzcgActivity", "ZixunListActivity:nk", "CxjtAcitivity", "HelpActivity",
				"VisitorCentreActivity", "FoodListActivity", "NewNearByActivity", "JxmtListActivity",
				"OldStrategyActivity", "BzbtGuideActivity"), opened);
	}
}
