package com.beldeto.zouyizou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.specialtyGift.GwznShopDetailActivity;
import com.beldeto.zouyizou.ui.album.BeautifulPictureAlumActivity;
import com.beldeto.zouyizou.ui.home.GwznAcitivity;
import com.beldeto.zouyizou.ui.tickets.NearByActivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

import org.junit.Test;

public class ShopDetailTest extends AppTestSupport {

	/** The nearest duty-free shop, opened by a tap on the shopping guide's first row. */
	private static GwznShopDetailActivity openNearestDutyFreeShop() {
		ZHApplication.getInstance().setLat(34.7538);
		ZHApplication.getInstance().setLng(113.6672);
		GwznAcitivity guide = launch(GwznAcitivity.class);
		((PullToRefreshListView) guide.findViewById(R.id.msd_listview)).getActureListView().performItemClick(null, 0, 0);
		return follow(guide, GwznShopDetailActivity.class);
	}

	/** Job 14: the shop's detail, its recommended shops, its pictures and its surroundings. */
	@Test
	public void shopDetailShowsShopRecommendationsPicturesAndNearby() {
		GwznShopDetailActivity shop = openNearestDutyFreeShop();
		View root = shop.getWindow().getDecorView();
		assertEquals("免税圈", ((TopTitleLayout) shop.findViewById(R.id.title_ticket)).getTitleView().getText().toString());
		assertEquals("二七广场进口商品店 赞(41) 二七区二七广场东 0371-68510003 进口食品与日化用品。",
				text(root, R.id.hotel_detail_name) + " " + text(root, R.id.order_total_number) + " "
						+ text(root, R.id.address_txt) + " " + text(root, R.id.tel_txt) + " " + text(root, R.id.txt_introc));
		ListView recommended = (ListView) shop.findViewById(R.id.shop_list);
		List<String> shops = rows(recommended.getAdapter(), recommended);
		assertEquals(5, shops.size());
		assertEquals("新郑机场免税店 新郑国际机场T2航站楼", shops.get(0));
		assertEquals("显示更多", text(root, R.id.recommondtext));
		shop.findViewById(R.id.pic_layout).performClick();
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

	/** Liking needs sign-in: without it the shop asks to sign in and the count stays. */
	@Test
	public void likeWithoutSignInAsksForIt() {
		GwznShopDetailActivity shop = openNearestDutyFreeShop();
		shop.findViewById(R.id.zan_layout).performClick();
		settle();
		assertEquals("请先登录", lastToast());
		assertEquals("赞(41)", text(shop.getWindow().getDecorView(), R.id.order_total_number));
		assertEquals("赞(41)", text(openNearestDutyFreeShop().getWindow().getDecorView(), R.id.order_total_number));
	}

	/** Share hands the shop's name and address to the share chooser. */
	@Test
	public void shareStartsTheChooserWithTheShopText() {
		GwznShopDetailActivity shop = openNearestDutyFreeShop();
		((TopTitleLayout) shop.findViewById(R.id.title_ticket)).getRightButton().performClick();
		Intent chooser = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("二七广场进口商品店") && text.contains("地址为:二七区二七广场东"));
	}
}
