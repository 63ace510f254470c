/*
 * Checks list and loading behaviour shared by many screens. useFake starts a local HttpServer
 * whose handler waits on a latch and then answers with the current status and body, and point
 * swaps HttpApi's private baseUrl by reflection so the app talks to it; restoreBaseUrl puts the
 * old address back after each test. drag and the pull helpers feed synthetic touches to
 * PullToRefreshListView, and shown checks the pull line has closed before reading rows.
 */
package com.beldeto.zouyizou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.util.RefreshInfo;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.event.HyzdActivity;
import com.beldeto.zouyizou.event.HyzlActivity;
import com.beldeto.zouyizou.event.XyhhbActivity;
import com.beldeto.zouyizou.event.YKXZListActivity;
import com.beldeto.zouyizou.event.ZhcxActivity;
import com.beldeto.zouyizou.event.ZixunListActivity;
import com.beldeto.zouyizou.event.ZzcgActivity;
import com.beldeto.zouyizou.food.FoodListActivity;
import com.beldeto.zouyizou.homefourmodules.LSSightsCultureDetailActivity;
import com.beldeto.zouyizou.httpapi.HttpApi;
import com.beldeto.zouyizou.strategy.OldStrategyActivity;
import com.beldeto.zouyizou.ui.home.CxjtAcitivity;
import com.beldeto.zouyizou.ui.home.HelpActivity;
import com.beldeto.zouyizou.ui.home.TsmsAcitivity;
import com.beldeto.zouyizou.ui.home.VisitorCentreActivity;
import com.beldeto.zouyizou.ui.home.ZhlsMenuAcitivity;
import com.selveno.zouyizou.R;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CoreRulesTest extends AppTestSupport {

	private HttpServer fake;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	/**
	 * volatile because the server's handler threads read status and body while the test thread
	 * changes them between requests.
	 */
	private volatile int status = 200;
	private volatile String body = "";
	/**
	 * Holds every fake response until opened; with a count of one, once opened it stays open for
	 * the rest of the test.
	 */
	private final CountDownLatch gate = new CountDownLatch(1);
	private String realUrl;

	/** Points the app's HttpApi at a second server answering status/body once the gate is open. */
	private String useFake(boolean gated) throws Exception {
		// Ungated use opens the gate at once so answers come immediately; gated use leaves it shut
		// until the test counts down.
		if (!gated) {
			gate.countDown();
		}
		// Port 0 lets the system pick a free port, read back below to build the URL.
		fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fake.setExecutor(pool);
		fake.createContext("/", x -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			// An empty body is sent with length -1, which the JDK HttpServer takes as no body,
			// since 0 would mean chunked.
			x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		fake.start();
		String url = "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
		realUrl = point(url);
		return url;
	}

	private static String point(String url) throws Exception {
		Field f = HttpApi.class.getDeclaredField("baseUrl");
		f.setAccessible(true);
		String old = (String) f.get(api());
		f.set(api(), url);
		return old;
	}

	@After
	public void restoreBaseUrl() throws Exception {
		// Opens the gate first so no handler thread stays blocked when the server stops.
		gate.countDown();
		if (fake != null) {
			point(realUrl);
			fake.stop(0);
		}
		pool.shutdown();
	}

	private static HttpApi api() {
		return ZHApplication.getInstance().getApi();
	}

	private static void drag(View v, int... ys) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			// The first point is DOWN, the last UP and all between MOVE, each 100 ms after the
			// previous, at a fixed x of 50.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 100, action, 50, ys[i], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		settle();
	}

	private static void pullDown(PullToRefreshListView list) {
		list.getActureListView().setSelection(0);
		settle();
		// Starts at the top row and drags down from y 20 to 450; the last point repeats 450 so the
		// UP lands where the final move ended.
		drag(list, 20, 60, 450, 450);
	}

	private static void pullUp(PullToRefreshListView list) {
		ListView lv = list.getActureListView();
		lv.setSelection(lv.getCount() - 1);
		settle();
		// From the last row, drags upward from y 300 to 200, the pull-up gesture.
		drag(list, 300, 250, 200, 200);
	}

	/** The list's rows; also asserts that its pull line (header or footer) is gone. */
	private static List<String> shown(PullToRefreshListView list) {
		// Child 0 is expected to be the header collapsed to height 0 and child 2 the footer,
		// hidden once loading ends.
		assertEquals(0, list.getChildAt(0).getLayoutParams().height);
		assertEquals(View.GONE, list.getChildAt(2).getVisibility());
		return rows(list.getActureListView().getAdapter(), list);
	}

	private static PullToRefreshListView list(Activity a, int id) {
		return (PullToRefreshListView) a.findViewById(id);
	}

	private static int page(Activity a, String field) throws Exception {
		Field f = a.getClass().getDeclaredField(field);
		f.setAccessible(true);
		// Reads a screen's private RefreshInfo field by reflection, so the page number can be
		// checked without an accessor.
		return ((RefreshInfo) f.get(a)).getPage();
	}

	// HelpActivity: page 1 on open, next page appended on a pull-up, a pull-up past the end keeps rows and page, pull-down starts over.
	// Rule: a tab's load that ends after the next tab's leaves the tab shown its rows, on every tabbed list.
	@Test
	public void lateLoadKeepsTheShownTab() throws InterruptedException {
		Object[][] screens = { { YKXZListActivity.class, new int[] { R.id.shangwu_event }, R.id.shangwuList },
				{ ZixunListActivity.class, new int[] { R.id.shangwu_event }, R.id.shangwuList },
				{ ZhcxActivity.class, new int[] { R.id.jiudian }, R.id.jiudianList },
				{ HyzdActivity.class, new int[] { R.id.shangwu_event }, R.id.shangwuList },
				{ HyzlActivity.class, new int[] { R.id.shangwu_event }, R.id.shangwuList },
				{ XyhhbActivity.class, new int[] { R.id.shangwu_event }, R.id.shangwuList },
				{ ZzcgActivity.class, new int[] { R.id.shangwu_event }, R.id.shangwuList },
				{ FoodListActivity.class, new int[] { R.id.near_by_hotel }, R.id.lzhList },
				{ CxjtAcitivity.class, new int[] { R.id.lxs_radio, R.id.bcgs_radio }, R.id.bcgs_listview },
				{ ZhlsMenuAcitivity.class, new int[] { R.id.near_by_hotel }, R.id.hotelResultList } };
		for (Object[] screen : screens) {
			// Holding tasks keeps each load from running while tabs switch, so the order in which
			// they finish can be forced afterwards.
			List<Runnable> held = holdTasks();
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
			for (int tab : (int[]) screen[1]) {
				a.findViewById(tab).performClick();
			}
			// Reversed order makes the load started on open finish after the one the tab click
			// started.
			finishLastFirst(held);
			assertFalse(screen[0].toString(), rows(a, (Integer) screen[2]).isEmpty());
		}
	}

	@Test
	public void listShowsPageOneThenAppendsNextPageAndPullDownStartsOver() throws Exception {
		HelpActivity help = launch(HelpActivity.class);
		PullToRefreshListView list = list(help, R.id.list);
		List<String> first = shown(list);
		// Page one is ten rows; one pull-up brings the total to 12, so the second page holds only
		// two and a further pull-up has nothing to add.
		assertEquals(10, first.size());
		assertEquals("报警 110", first.get(0));
		pullUp(list);
		List<String> both = shown(list);
		assertEquals(first, both.subList(0, 10));
		assertEquals("森林火警 95119", both.get(11));
		assertEquals(12, both.size());
		pullUp(list);
		assertEquals(both, shown(list));
		// The page stays at 2 after the empty pull-up, so a page past the end is not counted.
		assertEquals(2, page(help, "refresh"));
		pullDown(list);
		assertEquals(first, shown(list));
		assertEquals(1, page(help, "refresh"));
	}

	// onAfterRefresh overrides (HyzlActivity calls super, OldStrategyActivity does not): rows once, pull line ends.
	@Test
	public void refreshOverridesThatClearAndAddShowEachRowOnceAndEndThePull() {
		HyzlActivity hyzl = launch(HyzlActivity.class);
		PullToRefreshListView list = list(hyzl, R.id.yanchuList);
		List<String> first = shown(list);
		// Comparing the set size to ten catches a row added twice by an override that both clears
		// and adds.
		assertEquals(10, new HashSet<String>(first).size());
		pullUp(list);
		assertEquals(11, shown(list).size());
		pullDown(list);
		assertEquals(first, shown(list));
		OldStrategyActivity old = launch(OldStrategyActivity.class);
		list = list(old, R.id.list);
		first = shown(list);
		pullDown(list);
		assertEquals(first, shown(list));
		assertEquals(10, new HashSet<String>(first).size());
	}

	// Server error, unparsable answer, server down: one message per kind, list and page kept; an empty answer empties it silently.
	@Test
	public void failuresShowAMessagePerKindAndLeaveTheList() throws Exception {
		HelpActivity help = launch(HelpActivity.class);
		PullToRefreshListView list = list(help, R.id.list);
		List<String> before = shown(list);
		String fakeUrl = useFake(false);
		status = 500;
		pullUp(list);
		String server = lastToast();
		assertEquals(before, shown(list));
		// A failed pull-up leaves the page at 1, as if it had not happened.
		assertEquals(1, page(help, "refresh"));
		assertThrows(HttpApiException.class, () -> api().getHelpList(10, 1));
		status = 200;
		body = "{\"code\":1}";
		assertThrows(HttpApiException.class, () -> api().getHelpList(10, 1));
		body = "<html>busy</html>";
		pullDown(list);
		String parse = lastToast();
		assertEquals(before, shown(list));
		assertThrows(HttpParseException.class, () -> api().getHelpList(10, 1));
		// Restores the real address, then stops the content server, so requests now fail to
		// connect.
		point(realUrl);
		stopServer();
		pullUp(list);
		String network = lastToast();
		assertEquals(before, shown(list));
		assertThrows(NetworkUnavailableException.class, () -> api().getHelpList(10, 1));
		assertEquals(3, new HashSet<String>(List.of(server, parse, network)).size());
		ShadowToast.reset();
		VisitorCentreActivity centre = launch(VisitorCentreActivity.class);
		assertEquals(network, lastToast());
		assertNull(shadowOf((WebView) centre.findViewById(R.id.visitor_centre_activity_webview)).getLastLoadData());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		point(fakeUrl);
		body = "{\"code\":0,\"data\":[]}";
		pullDown(list);
		// An empty data array empties the list; a toast count of one, still the centre's network
		// message, means no new toast appeared.
		assertTrue(shown(list).isEmpty());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	// Server unreachable: screens whose first answers fill them open empty and say why.
	@Test
	public void screensOpenEmptyWithTheServerDown() {
		// The @Before in AppTestSupport starts the server again for the next test, because server
		// is null after this.
		stopServer();
		for (Class<? extends Activity> screen : List.of(LSSightsCultureDetailActivity.class, FoodListActivity.class)) {
			ShadowToast.reset();
			launch(screen);
			assertEquals("网络不可用，请检查网络", lastToast());
		}
	}

	// VisitorCentreActivity's task (R.string.loading) shows the text until it ends; HyzdActivity's (-1) shows none.
	@Test
	public void loadingTextShowsWhileATaskRunsAndMinusOneShowsNone() throws Exception {
		// Gated, so every request to the fake blocks and each screen's task stays running while
		// the dialog is checked.
		useFake(true);
		body = "{\"code\":0,\"data\":null}";
		Robolectric.buildActivity(HyzdActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
		VisitorCentreActivity centre = Robolectric.buildActivity(VisitorCentreActivity.class).setup().get();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(centre.getString(R.string.loading),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Opening the gate lets the blocked answer through; settle then waits for the task to end
		// and the dialog to close.
		gate.countDown();
		settle();
		assertFalse(dialog.isShowing());
	}

	// TsmsAcitivity's nearby food: only food places, paged, in data order without a position, nearest first with one.
	@Test
	public void serverKeepsTheFilterPagesAndSortsNearestFirstOnceAPositionIsKnown() {
		TsmsAcitivity tsms = launch(TsmsAcitivity.class);
		// The click switches the list to nearby food; settle lets its load finish.
		tsms.findViewById(R.id.travel_info_news).performClick();
		settle();
		PullToRefreshListView list = list(tsms, R.id.sq_listview);
		assertTrue(shown(list).get(0).startsWith("合记烩面"));
		pullUp(list);
		assertEquals(11, shown(list).size());
		// The fix comes through a newly launched launcher, and the app keeps that position for
		// later requests, including this screen's next load.
		locatedAt(34.505, 112.945);
		pullDown(list);
		assertTrue(shown(list).get(0).startsWith("少林素斋"));
		assertEquals(10, shown(list).size());
	}
}
