/*
 * Covers the shop detail screen reached from the first row of the shopping guide's duty-free list,
 * after the position is fixed at 34.7538, 113.6672. The tests check the shown fields, the
 * recommended-shops list, the album and nearby intents, the dialog behaviour when the server is
 * stopped, liking without sign-in, and sharing. openNearestDutyFreeShop is the shared entry point;
 * each call launches a new guide and a new detail screen, so a second call reads the state afresh.
 */
package com.beldeto.zouyizou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.beldeto.zouyizou.specialtyGift.GwznShopDetailActivity;
import com.beldeto.zouyizou.ui.album.BeautifulPictureAlumActivity;
import com.beldeto.zouyizou.ui.home.GwznAcitivity;
import com.beldeto.zouyizou.ui.tickets.NearByActivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ShopDetailTest extends AppTestSupport {

	/** The nearest duty-free shop, opened by a tap on the shopping guide's first row. */
	private static GwznShopDetailActivity openNearestDutyFreeShop() {
		// These same values come back later as the nearby intent's lat and long extras.
		locatedAt(34.7538, 113.6672);
		GwznAcitivity guide = launch(GwznAcitivity.class);
		tap(guide, R.id.msd_listview, 0);
		return follow(guide, GwznShopDetailActivity.class);
	}

	/** The shop's detail, its recommended shops, its pictures and its surroundings. */
	@Test
	public void shopDetailShowsShopRecommendationsPicturesAndNearby() {
		GwznShopDetailActivity shop = openNearestDutyFreeShop();
		assertEquals("免税圈", title(shop, R.id.title_ticket));
		// The five fields are joined into one string, so a single mismatch shows all of them at
		// once.
		assertEquals("二七广场进口商品店 赞(41) 二七区二七广场东 0371-68510003 进口食品与日化用品。",
				text(shop, R.id.hotel_detail_name) + " " + text(shop, R.id.order_total_number) + " "
						+ text(shop, R.id.address_txt) + " " + text(shop, R.id.tel_txt) + " " + text(shop, R.id.txt_introc));
		List<String> shops = rows(shop, R.id.shop_list);
		assertEquals(5, shops.size());
		assertEquals("新郑机场免税店 新郑国际机场T2航站楼", shops.get(0));
		// The recommended list leaves out the shop being shown.
		assertFalse(shops.toString(), shops.toString().contains("二七广场进口商品店"));
		// A second shop, S07, gives its own two recommendations.
		GwznShopDetailActivity other = launch(GwznShopDetailActivity.class,
				new Intent(shop, GwznShopDetailActivity.class).putExtra(GwznShopDetailActivity.INTENT_SHOP_ID, "S07"));
		assertEquals(Arrays.asList("花园路商圈 金水区花园路", "郑东CBD商圈 郑东新区CBD"), rows(other, R.id.shop_list));
		// The first screen is checked after the second one is launched; its text is unaffected.
		assertEquals("显示更多", text(shop, R.id.recommondtext));
		shop.findViewById(R.id.pic_layout).performClick();
		// peek leaves the intent queued so follow can take it. The album receives both pictures,
		// and pos is the path of the first one.
		Intent album = shadowOf(shop).peekNextStartedActivity();
		assertEquals(2, album.getStringArrayListExtra("piclist").size());
		assertTrue(album.getStringExtra("pos").endsWith("/files/pic1.png"));
		follow(shop, BeautifulPictureAlumActivity.class);
		shop.findViewById(R.id.zhoubian_layout).performClick();
		Intent nearby = shadowOf(shop).peekNextStartedActivity();
		assertEquals(34.7538, nearby.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(113.6672, nearby.getDoubleExtra("long", 0), 1e-9);
		follow(shop, NearByActivity.class);
	}

	/** With the server unreachable the detail's loading dialog closes, leaving the screen usable. */
	@Test
	public void detailFailureClosesLoadingDialog() {
		stopServer();
		launch(GwznShopDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GwznShopDetailActivity.class)
				.putExtra(GwznShopDetailActivity.INTENT_SHOP_ID, "S03"));
		// A non-empty list shows that the loading dialog was shown; the loop then requires every
		// shown dialog to be closed.
		assertFalse(ShadowDialog.getShownDialogs().isEmpty());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	/** Liking needs sign-in: without it the shop asks to sign in and the count stays. */
	@Test
	public void likeWithoutSignInAsksForIt() {
		GwznShopDetailActivity shop = openNearestDutyFreeShop();
		shop.findViewById(R.id.zan_layout).performClick();
		settle();
		assertEquals("请先登录", lastToast());
		assertEquals("赞(41)", text(shop, R.id.order_total_number));
		// Opening the shop again still shows 赞(41), so the failed like changed nothing that a
		// fresh load reads.
		assertEquals("赞(41)", text(openNearestDutyFreeShop(), R.id.order_total_number));
	}

	/** Share hands the shop's name and address to the share chooser. */
	@Test
	public void shareStartsTheChooserWithTheShopText() {
		GwznShopDetailActivity shop = openNearestDutyFreeShop();
		((TopTitleLayout) shop.findViewById(R.id.title_ticket)).getRightButton().performClick();
		// The chooser wraps the actual share intent in EXTRA_INTENT, and the shop's name and
		// address are read from that intent's EXTRA_TEXT.
		Intent chooser = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("二七广场进口商品店") && text.contains("地址为:二七区二七广场东"));
	}
}
