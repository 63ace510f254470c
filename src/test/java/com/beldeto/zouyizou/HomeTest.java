/*
 * Tests the home screen against the local content server. It covers the four tabs, the banner
 * pager and its auto-advance, the weather, the news ticker and the monthly grid. It also covers
 * the hot-recommend list with likes and paging, the nearby tabs, each tile's target screen, and
 * reloading through the refresh broadcast. The helpers read rows only from a visible list (shown),
 * unwrap the hot list's header adapter (hot) and count banner pages (pages). Some tests stop the
 * server, or bind their own HttpServer on ContentServer.DEFAULT_PORT, to produce failed and empty
 * answers.
 */
package com.beldeto.zouyizou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.constant.ActionCode;
import com.beldeto.zouyizou.event.EventListActivity;
import com.beldeto.zouyizou.event.ZixunListActivity;
import com.beldeto.zouyizou.homefourmodules.HomeVideoTasteActivity;
import com.beldeto.zouyizou.homefourmodules.LSSightsCultureDetailActivity;
import com.beldeto.zouyizou.homefourmodules.RecommendRouteActivity;
import com.beldeto.zouyizou.homefourmodules.SightsCultureListActivity;
import com.beldeto.zouyizou.hotel.HotelListActivity;
import com.beldeto.zouyizou.strategy.HomeActivityDetails;
import com.beldeto.zouyizou.strategy.StrategyActivity;
import com.beldeto.zouyizou.stub.ContentServer;
import com.beldeto.zouyizou.ui.home.CheckNewWelcomeService;
import com.beldeto.zouyizou.ui.home.DaFuCentreActivity;
import com.beldeto.zouyizou.ui.home.GwznAcitivity;
import com.beldeto.zouyizou.ui.home.TsmsAcitivity;
import com.beldeto.zouyizou.ui.home.WebViewActivity;
import com.beldeto.zouyizou.ui.home.WebViewUrlActivity;
import com.beldeto.zouyizou.ui.home.ZhlsMenuAcitivity;
import com.beldeto.zouyizou.ui.moreservice.MoreServiceNewActivity;
import com.beldeto.zouyizou.ui.search.SearchActivity;
import com.beldeto.zouyizou.ui.tickets.TicketListActivity;
import com.beldeto.zouyizou.ui.tickets.TicketsDetailActivity;
import com.beldeto.zouyizou.ui.tickets.TicketsDetail_IntroActivity;
import com.karics.library.zxing.android.CaptureActivity;
import com.selveno.zouyizou.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HomeTest extends AppTestSupport {

	/**
	 * Expected hot rows, each joining name, like count and tagline; a footer pull must leave them
	 * unchanged, and a reload must bring them back.
	 */
	private static final List<String> HOT = Arrays.asList("河南博物院 赞(326) 九大镇院之宝，读懂中原文明",
			"郑州黄河风景名胜区 赞(288) 登炎黄广场，看大河东去", "郑州城隍庙 赞(120) 春节庙会，老城年味");

	/**
	 * A list view that is not VISIBLE counts as showing nothing, so rows left in a hidden tab read
	 * as an empty list.
	 */
	private static List<String> shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE ? rows(a, id) : new ArrayList<String>();
	}

	/**
	 * The inner ListView wraps the item adapter in a HeaderViewListAdapter. Unwrapping it makes
	 * positions and getCount refer to items only, not to header or footer views.
	 */
	private static ListAdapter hot(Activity a) {
		return ((HeaderViewListAdapter) hotList(a).getActureListView().getAdapter()).getWrappedAdapter();
	}

	private static PullToRefreshListView hotList(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.hot_recommend);
	}

	/**
	 * This is 0 until banner data has loaded.
	 */
	private static int pages(Activity a) {
		return ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount();
	}

	private static void refreshBroadcast(Activity a) {
		a.sendBroadcast(new Intent(ActionCode.INTENT_REFRESH_MAINDATA));
		settle();
	}

	@Test
	public void startShowsFourTabsAndChecksWelcomeImage() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		assertEquals(CheckNewWelcomeService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
		List<String> tabs = new ArrayList<String>();
		// Tabs are visited from 3 down to 0, and each is inserted at the front, so the list ends
		// in tab order and the last selection is tab 0. Each visited fragment must be the one not
		// hidden.
		for (int i = 3; i >= 0; i--) {
			ZhlsMenuAcitivity.mTabHost.setCurrentTab(i);
			settle();
			String tag = ZhlsMenuAcitivity.mTabHost.getCurrentTabTag();
			Fragment shown = home.getSupportFragmentManager().findFragmentByTag(tag);
			assertFalse(shown.isHidden());
			tabs.add(0, tag + " " + shown.getClass().getSimpleName());
		}
		assertEquals(Arrays.asList("首页 ZhlsMainFragment", "地图 GDAddressLocationMapFragment", "虚拟游 WebViewFragment",
				"智慧服务 DaoFuFragment"), tabs);
	}

	@Test
	public void bannerFillsPagerAndTitleFollowsPage() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		assertEquals(3, pages(home));
		assertEquals("黄河风景名胜区 春日赏花季", text(home, R.id.txt_title));
		// Idling the main looper for just over 5 seconds lets the banner advance exactly once, to
		// page 1, with its title following.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("河南博物院 华夏古乐演出", text(home, R.id.txt_title));
	}

	@Test
	public void weatherTextAndFirstMatchingIcon() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		assertEquals("13℃/24℃", text(home, R.id.txt_weather));
		// "多云转晴": 晴 is checked before 云
		assertEquals(R.drawable.qing, shadowOf(home.findViewById(R.id.icon_weather).getBackground()).getCreatedFromResId());
	}

	@Test
	public void newsTickerAndItsTapOpensNewsList() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		ViewAnimator ticker = (ViewAnimator) home.findViewById(R.id.zixun);
		// The ticker holds 4 news views, and the current one is the first headline.
		assertEquals(4, ticker.getChildCount());
		assertEquals("郑州至登封旅游专线恢复运营", ((TextView) ticker.getCurrentView()).getText().toString());
		home.findViewById(R.id.bg_the_tourist_right).performClick();
		assertEquals(ZixunListActivity.class.getName(), nextStarted(home));
	}

	@Test
	public void monthlyGridOpensScreenPerRelateType() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		// Each grid item's target screen depends on its relate type. Item 0 opens a sight detail
		// with shopId, item 1 a web page with title and URL, and item 2 an activity detail with
		// activityId.
		assertEquals(Arrays.asList("河南博物院", "黄河游览图", "城隍庙庙会"), shown(home, R.id.gridview_recom));
		Intent category = tap(home, R.id.gridview_recom, 0);
		assertEquals(TicketsDetailActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("P101", category.getStringExtra("shopId"));
		Intent web = tap(home, R.id.gridview_recom, 1);
		assertEquals(WebViewUrlActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("黄河游览图", web.getStringExtra(WebViewUrlActivity.INTENT_TITLE));
		assertEquals("http://127.0.0.1:18431/files/pic2.png", web.getStringExtra(WebViewUrlActivity.INTENT_URL));
		Intent event = tap(home, R.id.gridview_recom, 2);
		assertEquals(HomeActivityDetails.class.getName(), event.getComponent().getClassName());
		assertEquals("A01", event.getStringExtra("activityId"));
	}

	@Test
	public void hotRecommendPageWithPullsAndLike() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		PullToRefreshListView list = hotList(home);
		assertEquals(HOT, rows(hot(home), list.getActureListView()));
		list.footerRefreshing();
		settle();
		assertEquals(HOT, rows(hot(home), list.getActureListView()));
		// After the footer pull finds no further rows, child 2 of the pull-to-refresh view must be
		// GONE.
		assertEquals(View.GONE, list.getChildAt(2).getVisibility());
		try {
			// liking needs no sign-in here; the new count comes from the server
			assertFalse(ZHApplication.getInstance().getIslogin());
			View row = hot(home).getView(0, null, list.getActureListView());
			row.findViewById(R.id.rec_tip).performClick();
			settle();
			// The count goes from 326 to 327 using the server's reply. A header pull then reloads
			// row 0 with 327 as well, so the like was recorded by the server.
			assertEquals("赞(327)", text(row, R.id.order_total_number));
			list.headerRefreshing();
			settle();
			assertEquals("河南博物院 赞(327) 九大镇院之宝，读懂中原文明", rows(hot(home), list.getActureListView()).get(0));
		} finally {
			stopServer();
		}
	}

	@Test // a recycled hot row shows its own item's picture and badges
	public void hotRecommendRecycledRowShowsItsOwnItem() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		ListAdapter hot = hot(home);
		android.widget.ListView list = hotList(home).getActureListView();
		// Row 1 is loaded first to capture its bitmap, then row 0 loads a different picture. A
		// fresh row 1 shows img3, and the same view rebound to row 0 hides it. Rebound to row 1,
		// it must show row 1's picture again, so binding resets badges and images for each item.
		Bitmap second = picture(hot.getView(1, null, list));
		picture(hot.getView(0, null, list));
		View row = hot.getView(1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.img3).getVisibility());
		hot.getView(0, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.img3).getVisibility());
		hot.getView(1, row, list);
		assertTrue(second.sameAs(picture(row)));
	}

	/** The picture the row shows once loaded. */
	private static Bitmap picture(View row) {
		ImageView img = (ImageView) row.findViewById(R.id.rec_img);
		// Settles up to 100 times until the image is a BitmapDrawable 64 pixels wide; any other
		// drawable keeps the loop going.
		for (int i = 0; i < 100 && !(img.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 64); i++) {
			settle();
		}
		return ((BitmapDrawable) img.getDrawable()).getBitmap();
	}

	@Test
	public void nearbyTabsListAndOpenDetails() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		assertEquals("河南博物院 AAAA景区 中原文物宝库，免费参观", shown(home, R.id.ticket_ResultList).get(0));
		Intent ticket = tap(home, R.id.ticket_ResultList, 2);
		assertEquals(TicketsDetailActivity.class.getName(), ticket.getComponent().getClassName());
		assertEquals("P111", ticket.getStringExtra("shopId"));
		assertEquals("嵩山少林寺", ticket.getStringExtra("shopName"));

		// The second nearby tab hides ticket_ResultList, which then counts as empty. Its food and
		// specialty rows open the intro detail screen with the row's shopId.
		home.findViewById(R.id.near_by_hotel).performClick();
		settle();
		assertEquals(0, shown(home, R.id.ticket_ResultList).size());
		assertEquals(Arrays.asList("合记羊肉烩面 特色美食 汤浓面筋，百年老店", "方中山胡辣汤 特色美食 郑州人的早餐",
				"新郑红枣礼盒 地方特产 皮薄肉厚，甘甜可口"), shown(home, R.id.hotelResultList));
		Intent food = tap(home, R.id.hotelResultList, 1);
		assertEquals(TicketsDetail_IntroActivity.class.getName(), food.getComponent().getClassName());
		assertEquals("G02", food.getStringExtra("shopId"));

		// The third nearby tab shows 3 culture rows, and row 0 opens the culture detail with its
		// id and title.
		home.findViewById(R.id.near_by_ly).performClick();
		settle();
		assertEquals(3, shown(home, R.id.luyouResultList).size());
		Intent culture = tap(home, R.id.luyouResultList, 0);
		assertEquals(LSSightsCultureDetailActivity.class.getName(), culture.getComponent().getClassName());
		assertEquals("C01", culture.getStringExtra("cultureId"));
		assertEquals("商都遗址：三千六百年城垣", culture.getStringExtra("cultureTitle"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tilesSearchAndScanOpenTheirScreens() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		// Each row gives the view id to click, the expected activity class, and the expected title
		// extra, or null where no title is passed.
		Object[][] tiles = { { R.id.gwzn_layout, GwznAcitivity.class, null },
				{ R.id.tsxl_img, StrategyActivity.class, null }, { R.id.cesuo_layout, RecommendRouteActivity.class, null },
				{ R.id.speacial_layout, TsmsAcitivity.class, null }, { R.id.lsjj_img, WebViewActivity.class, "郑州概述" },
				{ R.id.xnqj_layout, WebViewActivity.class, "虚拟全景" }, { R.id.hotel_layout, WebViewActivity.class, "非遗文化" },
				{ R.id.srdz_img, DaFuCentreActivity.class, null }, { R.id.hyls_img, SightsCultureListActivity.class, null },
				{ R.id.lsgl_img, SightsCultureListActivity.class, null }, { R.id.ms_more, EventListActivity.class, null },
				{ R.id.play, HomeVideoTasteActivity.class, null }, { R.id.jiudian_layout, HotelListActivity.class, null },
				{ R.id.jingdian_layout, TicketListActivity.class, null }, { R.id.more_layout, MoreServiceNewActivity.class, null },
				{ R.id.seach_layout, SearchActivity.class, null }, { R.id.sea_ed, SearchActivity.class, null },
				{ R.id.sweep_code, CaptureActivity.class, null } };
		for (Object[] tile : tiles) {
			home.findViewById((Integer) tile[0]).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
			assertEquals(tile[2], next.getStringExtra("title"));
			// Launching the target with the captured Intent checks that the screen starts with the
			// extras it receives and does not finish at once.
			assertFalse(launch((Class<Activity>) tile[1], next).isFinishing());
		}
	}

	@Test
	public void refreshBroadcastReloadsHomeAndCheckedTab() throws Exception {
		// Starting with the server down leaves 0 banner pages and an empty hot list. Once the
		// server is back, one broadcast reloads every section, including the food tab selected
		// before it.
		stopServer();
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		home.findViewById(R.id.near_by_hotel).performClick();
		settle();
		assertEquals(0, pages(home));
		assertEquals(0, hot(home).getCount());
		startServer();
		refreshBroadcast(home);
		assertEquals(3, pages(home));
		assertEquals("13℃/24℃", text(home, R.id.txt_weather));
		assertEquals(3, shown(home, R.id.gridview_recom).size());
		assertEquals(HOT, rows(hot(home), hotList(home).getActureListView()));
		assertEquals(3, shown(home, R.id.hotelResultList).size());
		assertEquals("合记羊肉烩面 特色美食 汤浓面筋，百年老店", shown(home, R.id.hotelResultList).get(0));
	}

	@Test
	public void reloadWithServerDownOrEmptyAnswers() throws Exception {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		// A failed reload after a good load shows the network toast and keeps the banner, the
		// weather and the hot rows, but the grid and the ticket list show nothing.
		stopServer();
		refreshBroadcast(home);
		assertEquals("网络不可用，请检查网络", lastToast());
		assertEquals(3, pages(home));
		assertEquals("13℃/24℃", text(home, R.id.txt_weather));
		assertEquals(HOT, rows(hot(home), hotList(home).getActureListView()));
		assertEquals(0, shown(home, R.id.gridview_recom).size());
		assertEquals(0, shown(home, R.id.ticket_ResultList).size());

		// This server answers every path with code 0: an empty object as data for paths containing
		// Weather, and an empty array for all others.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", ContentServer.DEFAULT_PORT), 0);
		empty.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange x) throws IOException {
				byte[] b = ("{\"code\":0,\"data\":" + (x.getRequestURI().getPath().contains("Weather") ? "{}}" : "[]}"))
						.getBytes(StandardCharsets.UTF_8);
				x.sendResponseHeaders(200, b.length);
				x.getResponseBody().write(b);
				x.close();
			}
		});
		empty.start();
		try {
			refreshBroadcast(home);
		} finally {
			// stop(0) frees the port at once; it runs in finally so a failing reload cannot leave
			// the port bound.
			empty.stop(0);
		}
		// Unlike a failure, empty answers replace the data: the banner and the hot list become
		// empty and the grid is hidden, while the weather text stays as it was.
		assertEquals(0, pages(home));
		assertEquals("13℃/24℃", text(home, R.id.txt_weather));
		assertEquals(0, hot(home).getCount());
		assertEquals(View.GONE, home.findViewById(R.id.gridview_recom).getVisibility());
	}
}
