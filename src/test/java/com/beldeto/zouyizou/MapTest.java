/*
 * Drives the map fragment on the home screen's tab 1 under Robolectric, plus the two nearby-list
 * screens. Each map test calls openMap first, which sets the three fields that check, awaitSearch,
 * marker and titles all read. A test may also feed a location fix and then click category buttons
 * or marker bubbles. It then checks the markers, the camera target, toasts, dialogs and the
 * intents that were started. The timeout tests advance the main looper's clock instead of
 * sleeping, so delayed callbacks fire at exact virtual times.
 */
package com.beldeto.zouyizou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.zouyizou.hotel.HotelDetailActivity;
import com.beldeto.zouyizou.map.GDAddressLocationMapActivity;
import com.beldeto.zouyizou.map.GDAddressLocationMapFragment;
import com.beldeto.zouyizou.specialtyGift.GwznShopDetailActivity;
import com.beldeto.zouyizou.ui.home.ZhlsMenuAcitivity;
import com.beldeto.zouyizou.ui.tickets.NearByActivity;
import com.beldeto.zouyizou.ui.tickets.NewNearByActivity;
import com.beldeto.zouyizou.ui.tickets.TicketsDetailActivity;
import com.beldeto.zouyizou.ui.tickets.TicketsGuideActivity;
import com.beldeto.zouyizou.ui.tickets.XCTicketsDetailActivity;
import com.selveno.zouyizou.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MapTest extends AppTestSupport {
	private ZhlsMenuAcitivity home;
	private View root;
	private AMap map;

	@Test // locate, ticket markers, bubble's audio-guide button opens the guide list
	public void ticketMarkersBubbleOpensAudioGuide() {
		openMap(true);
		check(R.id.by_bank);
		// The bank list gives 12 markers, and the camera target of 34.76 differs from the fix
		// latitude of 34.7, so loading the list moves the camera off the own position.
		assertEquals(12, map.getMapScreenMarkers().size());
		assertEquals(34.76, map.getCameraPosition().target.latitude, 1e-9);
		// marker finds the bubble by its title prefix; after the click, the fragment's root view
		// shows that marker's name and address.
		map.performMarkerClick(marker("河南博物院"));
		assertEquals("河南博物院", text(root, R.id.name));
		assertTrue(text(root, R.id.address).contains("地址:金水区农业路8号"));
		root.findViewById(R.id.btn_sound).performClick();
		TicketsGuideActivity guide = follow(home, TicketsGuideActivity.class);
		List<String> rows = rows(guide, R.id.guide_sound_list);
		assertEquals(6, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("莲鹤方壶"));
	}

	@Test // bubble's detail and route buttons per marker type; hotels have no audio guide
	public void bubbleButtonsOpenDetailAndRoute() {
		openMap(true);
		check(R.id.by_bank);
		map.performMarkerClick(marker("二七纪念塔"));
		// The address line in the bubble, not a separate button, opens the detail screen for a
		// ticket marker, with its id in the shopId extra.
		root.findViewById(R.id.address).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(TicketsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("P102", detail.getStringExtra("shopId"));
		root.findViewById(R.id.btn_guide).performClick();
		Intent route = shadowOf(home).getNextStartedActivity();
		assertEquals(GDAddressLocationMapActivity.class.getName(), route.getComponent().getClassName());
		assertEquals(34.7536, route.getDoubleExtra("lat", 0), 1e-9);
		// The route intent prefixes the marker's name with "名称：" and passes the marker's own
		// latitude, 34.7536, not the fix position.
		assertEquals("名称：二七纪念塔", route.getStringExtra("name"));
		check(R.id.by_shop);
		map.performMarkerClick(marker("中州国际饭店"));
		// The bubble for a hotel marker hides btn_sound, and its address opens HotelDetailActivity
		// with a hotelId extra instead of a shopId extra.
		assertEquals(View.GONE, root.findViewById(R.id.btn_sound).getVisibility());
		root.findViewById(R.id.address).performClick();
		assertEquals("H302", follow(home, HotelDetailActivity.class).getIntent().getStringExtra("hotelId"));
	}

	@Test // no fix within 10 s: failure toast, loading dialog closed
	public void noLocationFixTimesOut() {
		openMap(false);
		// idleFor moves the virtual clock 10 s ahead and runs every delayed callback due by then,
		// which includes the location timeout.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("定位失败，请重试！", lastToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test // a refresh before any fix: the first request's timeout leaves the newer one waiting
	public void refreshBeforeFixWaitsForItsOwnTimeout() {
		openMap(false);
		// Timeline: the first request starts at t=0 and the refresh at t=5, and the clock is then
		// at t=11. The first request's 10 s timeout has passed, but the dialog still shows, so
		// that timeout did not end the newer request. The newer request's own timeout would not
		// fire until t=15.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		root.findViewById(R.id.btn_map_refresh).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A fix arriving after the stale timeout is still accepted and fills the map.
		locate(home, 34.7, 113.6);
		assertFalse(map.getMapScreenMarkers().isEmpty());
	}

	@Test // nearby toilet search shows the points within 2 km and the own position
	public void nearbySearchShowsPointsAround() {
		openMap(true);
		check(R.id.by_meishi);
		awaitSearch();
		// Order follows getMapScreenMarkers; the last entry is a marker with no title, which
		// appears as null in the list's text.
		assertEquals("[人民公园内, 碧沙岗公园内, 二七广场西, null]", titles().toString());
	}

	@Test // "more" popup: a category with no point nearby says so
	public void morePopupSearchWithoutResults() {
		openMap(true);
		// Recorded before the search so the test can show that an empty result leaves the markers
		// unchanged.
		int before = map.getMapScreenMarkers().size();
		check(R.id.by_more);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btn_poi_gas).performClick();
		// Choosing a category dismisses the popup before the search starts.
		assertFalse(popup.isShowing());
		awaitSearch();
		assertEquals("没有搜索结果", lastToast());
		assertEquals(before, map.getMapScreenMarkers().size());
	}

	@Test // a search before the first fix closes its progress dialog; a server list then marks no own position
	public void searchBeforeFixClosesDialog() {
		openMap(false);
		check(R.id.by_meishi);
		// Without a fix, the toilet search closes its progress dialog at once and adds no marker.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(map.getMapScreenMarkers().isEmpty());
		check(R.id.by_bank);
		assertFalse(map.getMapScreenMarkers().isEmpty());
		// The assertion message is the marker's title, and the value checked is its position, so a
		// marker without coordinates names itself in the failure.
		for (Marker m : map.getMapScreenMarkers()) {
			assertNotNull(m.getTitle(), m.getPosition());
		}
	}

	@Test // POI search and a server list with the server unreachable
	public void nearbySearchServerDown() {
		openMap(true);
		stopServer();
		check(R.id.by_meishi);
		awaitSearch();
		// The two sources fail with different toasts: the POI search shows 网络连接异常, while the
		// server list shows 网络不可用.
		assertEquals("网络连接异常", lastToast());
		check(R.id.by_bank);
		assertEquals("网络不可用，请检查网络", lastToast());
	}

	@Test // shop detail's nearby button; tickets, hotels, fun lists around the shop
	public void nearByListsAroundShop() {
		// The shop screen is launched directly with shop id S03 rather than reached through the
		// guide.
		GwznShopDetailActivity shop = launch(GwznShopDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GwznShopDetailActivity.class)
						.putExtra(GwznShopDetailActivity.INTENT_SHOP_ID, "S03"));
		shop.findViewById(R.id.zhoubian_layout).performClick();
		NearByActivity near = follow(shop, NearByActivity.class);
		PullToRefreshListView tickets = near.findViewById(R.id.ticket_ResultList);
		assertEquals(10, rows(near, R.id.ticket_ResultList).size());
		assertTrue(rows(near, R.id.ticket_ResultList).get(0).contains("二七纪念塔"));
		// A footer pull loads the next page; 10 rows become 11, so that page holds one row.
		tickets.footerRefreshing();
		settle();
		assertEquals(11, rows(near, R.id.ticket_ResultList).size());
		// near_by_food fills hotelResultList, and near_by_fun fills ent_ResultList; each tab needs
		// a settle before its rows are read.
		near.findViewById(R.id.near_by_food).performClick();
		settle();
		assertTrue(rows(near, R.id.hotelResultList).get(0).contains("二七广场商务酒店"));
		near.findViewById(R.id.near_by_fun).performClick();
		settle();
		assertTrue(rows(near, R.id.ent_ResultList).get(0).contains("德化街步行街"));
		tap(near, R.id.ent_ResultList, 0);
		assertEquals("德化街步行街", follow(near, XCTicketsDetailActivity.class).getIntent().getStringExtra("shopName"));
	}

	@Test // 周边 from more services, at the application's last position
	public void newNearByLists() {
		locatedAt(34.76, 113.65);
		// Row 11 of the more-services list is NewNearByActivity, matching the order checked in
		// ServicesTest.
		NewNearByActivity near = fromMore(11, NewNearByActivity.class);
		// The long extra carries the longitude given to locatedAt.
		assertEquals(113.65, near.getIntent().getDoubleExtra("long", 0), 1e-9);
		String park = rows(near, R.id.ticket_ResultList).get(0);
		// Rows end with the distance from that position, with one decimal and a km suffix.
		assertTrue(park, park.startsWith("人民公园") && park.endsWith("0.6km"));
		near.findViewById(R.id.near_by_food).performClick();
		settle();
		String hotel = rows(near, R.id.da_foodResultList).get(0);
		assertTrue(hotel, hotel.contains("二七广场商务酒店") && hotel.contains("1.4km"));
		tap(near, R.id.da_foodResultList, 0);
		assertEquals("H301", follow(near, HotelDetailActivity.class).getIntent().getStringExtra("hotelId"));
		near.findViewById(R.id.near_by_fun).performClick();
		settle();
		assertFalse(rows(near, R.id.ent_ResultList).isEmpty());
	}

	/**
	 * With locate set to false, the fragment is left waiting for its first fix; the timeout tests
	 * rely on this state.
	 */
	private void openMap(boolean locate) {
		home = homeTab(1);
		// The fragment is looked up by its tag, 地图, and its view and map are taken from it.
		GDAddressLocationMapFragment fragment = (GDAddressLocationMapFragment) home
				.getSupportFragmentManager().findFragmentByTag("地图");
		root = fragment.getView();
		map = ((MapView) root.findViewById(R.id.map)).getMap();
		if (locate) {
			locate(home, 34.7, 113.6);
		}
	}

	/**
	 * settle follows every click so that the click's results are in place before any assertion
	 * reads them.
	 */
	private void check(int id) {
		root.findViewById(id).performClick();
		settle();
	}

	/**
	 * The dialog is read once, before the loop, so the loop waits on the dialog of the search
	 * started last. It stops as soon as that dialog closes, or after 200 rounds. If it runs out,
	 * it returns without failing and leaves the next assertion to catch the problem.
	 */
	private void awaitSearch() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 200 && dialog.isShowing(); i++) {
			settle();
		}
	}

	/**
	 * Marker titles start with the name followed by url, so a title is matched on that prefix.
	 * Markers with a null title, such as the own-position marker, are skipped. When nothing
	 * matches, an AssertionError is thrown with the name as its message.
	 */
	private Marker marker(String name) {
		for (Marker m : map.getMapScreenMarkers()) {
			if (m.getTitle() != null && m.getTitle().startsWith(name + "url")) {
				return m;
			}
		}
		throw new AssertionError(name);
	}

	/**
	 * Null titles are kept, so the own-position marker shows as null in the string that tests
	 * compare.
	 */
	private List<String> titles() {
		List<String> out = new ArrayList<String>();
		for (Marker m : map.getMapScreenMarkers()) {
			out.add(m.getTitle());
		}
		return out;
	}
}
