/*
 * Robolectric tests that drive the route, travel-record, strategy-list and nearby-scene screens:
 * each test launches a screen, reads its list rows, picks filter entries from drop-down menus,
 * taps a row and checks the target class and extras of the intent it starts. The NiceSceneFragment
 * tests host the fragment in a bare FragmentActivity. They advance the main looper's clock to
 * reach the location timeout and count the pending "lbs" requests through the shadow
 * LocationManager. openNiceScene sets host and locations, so those tests must call it first.
 */
package com.beldeto.zouyizou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.zouyizou.homefourmodules.RecommendRouteActivity;
import com.beldeto.zouyizou.homefourmodules.RecommendRouteDetailActivity;
import com.beldeto.zouyizou.strategy.NiceSceneFragment;
import com.beldeto.zouyizou.strategy.OldStrategyActivity;
import com.beldeto.zouyizou.strategy.StrategyActivity;
import com.beldeto.zouyizou.strategy.StrategyDetailsActivity;
import com.beldeto.zouyizou.strategy.TravelRecordDetailActivity;
import com.selveno.zouyizou.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

public class StrategyTest extends AppTestSupport {

	/**
	 * Set only by openNiceScene; tests that never call it leave both fields null.
	 */
	private FragmentActivity host;
	private ShadowLocationManager locations;

	/** Opens the drop-down of the button and picks the row at pos. */
	private static void pick(Activity a, int button, int pos) {
		// The click is what opens the popup, so it must come before the lookup, which takes the
		// application's latest popup window as the menu just opened.
		a.findViewById(button).performClick();
		AdapterView<?> menu = (AdapterView<?>) shadowOf(a.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.list);
		// No row view is passed; the id is set equal to the position. settle then lets the list
		// reload under the new filter before callers read rows.
		menu.performItemClick(null, pos, pos);
		settle();
	}

	// Routes list in the first tab; the second tab shows them again; a row opens its detail.
	@Test
	public void recommendRouteTabsListRoutes() {
		RecommendRouteActivity routes = launch(RecommendRouteActivity.class);
		assertEquals(10, rows(routes, R.id.screens_pull_list).size());
		((RadioButton) routes.findViewById(R.id.recommend_rout_activity_radiobutton_1)).performClick();
		settle();
		assertEquals(View.VISIBLE, routes.findViewById(R.id.recommend_rout_activity_indicator_1).getVisibility());
		assertEquals(View.INVISIBLE, routes.findViewById(R.id.recommend_rout_activity_indicator_0).getVisibility());
		List<String> shown = rows(routes, R.id.screens_pull_list);
		// The row itself is the failure message, so a mismatch shows the actual text.
		assertTrue(shown.get(1), shown.get(1).startsWith("黄河风景区半日游 半日游"));
		Intent next = tap(routes, R.id.screens_pull_list, 1);
		assertEquals(RecommendRouteDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("RT02", next.getStringExtra("goodsId"));
	}

	// District and theme filters narrow the travel records; 全部 clears them again.
	@Test
	public void strategyFiltersTravelRecordsByDistrictAndTheme() {
		StrategyActivity strategy = launch(StrategyActivity.class);
		assertEquals(10, rows(strategy, R.id.screens_pull_list).size());
		// Filters combine. District 2 gives no rows; district 5 (金水区) gives 4; adding theme 3 (亲子)
		// leaves the single row asserted below.
		pick(strategy, R.id.radioDistict, 2);
		assertEquals(0, rows(strategy, R.id.screens_pull_list).size());
		pick(strategy, R.id.radioDistict, 5);
		assertEquals("金水区", ((RadioButton) strategy.findViewById(R.id.radioDistict)).getText().toString());
		assertEquals(4, rows(strategy, R.id.screens_pull_list).size());
		pick(strategy, R.id.radio_subject, 3);
		assertEquals("亲子", ((RadioButton) strategy.findViewById(R.id.radio_subject)).getText().toString());
		List<String> shown = rows(strategy, R.id.screens_pull_list);
		assertEquals("[带孩子看恐龙蛋 博物院亲子之旅 游客分享]", shown.toString());
		Intent next = tap(strategy, R.id.screens_pull_list, 0);
		assertEquals(TravelRecordDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("T03", next.getStringExtra("strategyId"));
		// Position 0 clears only the district; 亲子 still applies, so 2 rows remain until the theme
		// is cleared too and all 10 return.
		pick(strategy, R.id.radioDistict, 0);
		assertEquals(2, rows(strategy, R.id.screens_pull_list).size());
		pick(strategy, R.id.radio_subject, 0);
		assertEquals(10, rows(strategy, R.id.screens_pull_list).size());
	}

	// All strategies; a row opens the strategy detail titled with its name.
	@Test
	public void oldStrategyListOpensDetail() {
		OldStrategyActivity old = launch(OldStrategyActivity.class);
		List<String> shown = rows(old, R.id.list);
		assertEquals(10, shown.size());
		// A row reads as title, subtitle and source joined by spaces. The tap passes the source as
		// "from" and sets no categoryId.
		assertEquals("郑州美食地图 烩面、胡辣汤、蒸饺一网打尽 郑州美食汇", shown.get(2));
		Intent next = tap(old, R.id.list, 2);
		assertEquals(StrategyDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("G03", next.getStringExtra("activityId"));
		assertEquals("郑州美食汇", next.getStringExtra("from"));
		assertNull(next.getStringExtra("categoryId"));
		// The detail is launched with the very intent the tap produced; its title is the first
		// part of the row text.
		StrategyDetailsActivity detail = launch(StrategyDetailsActivity.class, next);
		assertEquals("郑州美食地图", title(detail, R.id.top_title));
	}

	/** NiceSceneFragment in a plain host activity. */
	private void openNiceScene() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The fragment fills android.R.id.content; settle runs the commit so the fragment is
		// created before the location shadow is read.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NiceSceneFragment()).commit();
		settle();
		locations = shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE));
	}

	// After a location fix the nearby strategies of category 4 show; a row opens its detail.
	@Test
	public void niceSceneListsStrategiesAfterFix() {
		openNiceScene();
		// The dialog stays up while no fix has arrived.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		locate(host, 34.7466, 113.6253);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// After the fix, no "lbs" request remains, so the fragment dropped its request itself.
		assertEquals(0, locations.getLocationRequests("lbs").size());
		List<String> shown = rows(host, R.id.list);
		assertEquals(3, shown.size());
		assertEquals("河南博物院看展攻略 镇院之宝与古乐演出时间 河南博物院", shown.get(0));
		Intent next = tap(host, R.id.list, 1);
		assertEquals(StrategyDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("G10", next.getStringExtra("activityId"));
		assertEquals("4", next.getStringExtra("categoryId"));
	}

	// Rule: the first request's timeout, after its fix, does not cut a later refresh still waiting.
	@Test
	public void niceSceneEarlierTimeoutSparesLaterRefresh() {
		openNiceScene();
		locate(host, 34.7466, 113.6253);
		// The first request's fix is 10 s old. The last known fix is then cleared so the refresh's
		// new request gets no immediate answer from it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		locations.setLastKnownLocation("lbs", null);
		((PullToRefreshListView) host.findViewById(R.id.list)).headerRefreshing();
		// 21 s after the first request, past its timeout, yet the refresh's request (11 s old)
		// still waits with the dialog up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(1, locations.getLocationRequests("lbs").size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		locate(host, 34.7466, 113.6253);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, rows(host, R.id.list).size());
	}

	// Rule: a refresh before any fix replaces the waiting request; the earlier timeout leaves the new one waiting.
	@Test
	public void niceSceneRefreshBeforeFixWaitsForItsOwnTimeout() {
		openNiceScene();
		// No fix yet, so there is no last known location to clear before the refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		((PullToRefreshListView) host.findViewById(R.id.list)).headerRefreshing();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		// At 21 s from the first request and 11 s from the refresh, exactly one request is
		// pending: the refresh's.
		assertEquals(1, locations.getLocationRequests("lbs").size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		locate(host, 34.7466, 113.6253);
		assertEquals(3, rows(host, R.id.list).size());
	}

	// Without a fix: the 20 s timeout ends the request and the dialog; nothing is loaded.
	@Test
	public void niceSceneTimeoutStopsRequestWithoutFix() {
		openNiceScene();
		// 19 s and then 21 s straddle the timeout: one request before it, none after, and the
		// dialog closes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
		assertEquals(1, locations.getLocationRequests("lbs").size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, locations.getLocationRequests("lbs").size());
		locate(host, 34.7466, 113.6253);
		// A fix after the timeout loads nothing, so the list never gets an adapter.
		assertNull(((PullToRefreshListView) host.findViewById(R.id.list)).getActureListView().getAdapter());
	}
}
