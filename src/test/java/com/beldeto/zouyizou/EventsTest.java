/*
 * Tests the event and notice screens reached from the more-services menu and from the home page.
 * Each test opens a screen, reads the rows of its list views, switches tabs through tab and taps
 * rows. It then checks the target class and extras of the Intent the tap produces, or follows it
 * into the next screen. Expected counts and texts come from the fixed content served on the local
 * test port, so the assertions move with that content.
 */
package com.beldeto.zouyizou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.zouyizou.event.HyzdActivity;
import com.beldeto.zouyizou.event.HyzlActivity;
import com.beldeto.zouyizou.event.XyhhbActivity;
import com.beldeto.zouyizou.event.YKXZListActivity;
import com.beldeto.zouyizou.event.ZhcxActivity;
import com.beldeto.zouyizou.event.ZhcxDetailActivity;
import com.beldeto.zouyizou.event.ZixunListActivity;
import com.beldeto.zouyizou.event.ZzcgActivity;
import com.beldeto.zouyizou.homefourmodules.ArticleDetailActivity;
import com.beldeto.zouyizou.ui.home.WebViewActivity;
import com.beldeto.zouyizou.ui.home.ZhlsMenuAcitivity;
import com.selveno.zouyizou.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EventsTest extends AppTestSupport {

	/**
	 * Clicks the tab view and then settles, so the list the tab loads has finished before the
	 * caller reads its rows.
	 */
	private static void tab(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	/**
	 * Checks that an Intent targets the article detail screen and carries the given articleId and
	 * articleName extras; the comparison uses equals, so a missing extra fails against a non-null
	 * expected value.
	 */
	private static void assertArticle(Intent i, String id, String name) {
		assertEquals(ArticleDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(id, i.getStringExtra("articleId"));
		assertEquals(name, i.getStringExtra("articleName"));
	}

	/**
	 * The first list shows one page of 10 rows, while the strip (R.id.list) holds 15 items of
	 * mixed kinds. Strip row 0 opens an article, and row 1 opens the web screen with a picture
	 * URL.
	 */
	@Test
	public void hyzdGuidanceListsAndRecommendedStrip() {
		HyzdActivity a = fromMore(0, HyzdActivity.class);
		assertEquals("行业指导", title(a, R.id.head));
		List<String> first = rows(a, R.id.yanchuList);
		assertEquals(10, first.size());
		assertEquals("关于规范旅游市场秩序的通知 发布时间:2024-01-03", first.get(0));
		assertEquals(15, ((AdapterView<?>) a.findViewById(R.id.list)).getAdapter().getCount());
		assertArticle(tap(a, R.id.list, 0), "ZX01", "黄河风景区樱花节开幕");
		Intent web = tap(a, R.id.list, 1);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18431/files/pic3.png", web.getStringExtra("url"));
		tab(a, R.id.shangwu_event);
		assertEquals(Arrays.asList("黄河风景区门票优惠公告 发布时间:2024-05-10", "博物院夜间开放公告 发布时间:2024-05-11",
				"少林寺景区临时闭园公告 发布时间:2024-05-12"), rows(a, R.id.shangwuList));
		// Re-reading the first list after the switch shows that it still holds its 10 rows while
		// hidden, so switching tabs does not clear the other list.
		assertEquals(10, rows(a, R.id.yanchuList).size());
	}

	/**
	 * The first tab shows a page of 10 rows and the second tab shows its 3 rows; each row joins
	 * the subject, the cause and the penalty.
	 */
	@Test
	public void hyzlTwoGovernanceLists() {
		HyzlActivity a = fromMore(1, HyzlActivity.class);
		assertEquals("行业治理", title(a, R.id.head));
		List<String> first = rows(a, R.id.yanchuList);
		assertEquals(10, first.size());
		assertEquals("郑州某旅行社 事由:未签订旅游合同 处罚结果:警告并罚款5000元", first.get(0));
		tab(a, R.id.shangwu_event);
		List<String> second = rows(a, R.id.shangwuList);
		assertEquals(3, second.size());
		assertEquals("游客王先生 事由:行程缩水 处罚结果:旅行社退还差价", second.get(0));
	}

	/**
	 * Two sets of buttons combine here. shangwu_event and yanchu_event choose which list view is
	 * shown (shangwuList or yanchuList), and group_dy, group_jd and group_lxs choose the kind of
	 * entity listed. Changing group while shangwuList is shown reloads that list. Returning to
	 * yanchuList keeps the current group, which is why guide names appear there.
	 */
	@Test
	public void xyhhbRedAndBlackListsOfEachKind() {
		XyhhbActivity a = fromMore(2, XyhhbActivity.class);
		assertEquals("信用红黑榜", title(a, R.id.head));
		assertEquals("河南博物院 91410100MA40791900", rows(a, R.id.yanchuList).get(0));
		tab(a, R.id.shangwu_event);
		assertEquals(Arrays.asList("某未评级景区 91410100MA43959500", "某农家乐园 91410100MA43967419"),
				rows(a, R.id.shangwuList));
		tab(a, R.id.group_dy);
		assertEquals(Arrays.asList("张某 D-4101-00800"), rows(a, R.id.shangwuList));
		tab(a, R.id.yanchu_event);
		assertEquals(Arrays.asList("李明 D-4101-00400", "王芳 D-4101-00401"), rows(a, R.id.yanchuList));
		tab(a, R.id.group_jd);
		assertEquals(Arrays.asList("中州国际饭店 91410100MA41583800", "黄河迎宾馆 91410100MA41591719"),
				rows(a, R.id.yanchuList));
		tab(a, R.id.group_lxs);
		assertEquals("郑州中原国际旅行社 91410100MA42375700", rows(a, R.id.yanchuList).get(0));
	}

	/**
	 * Each of the three tabs fills its own list view, and the third list holds rows only after its
	 * own tab is clicked. Row 2 of the first list opens article ZX03.
	 */
	@Test
	public void ykxzThreeNoticeLists() {
		YKXZListActivity a = fromMore(3, YKXZListActivity.class);
		assertEquals("游客须知", title(a, R.id.head));
		assertEquals(10, rows(a, R.id.yanchuList).size());
		assertArticle(tap(a, R.id.yanchuList, 2), "ZX03", "少林寺武术表演时间调整");
		tab(a, R.id.shangwu_event);
		assertEquals(3, rows(a, R.id.shangwuList).size());
		assertTrue(rows(a, R.id.shangwuList).get(0).startsWith("雨天景区安全提示 开放时间:2024-06-01"));
		tab(a, R.id.shehui_event);
		assertTrue(rows(a, R.id.shehuiList).get(2).startsWith("文明观展须知"));
	}

	/**
	 * Each of the four query tabs owns a list view. A guide row passes name and level as extras,
	 * while a hotel row opens the record detail page. On that page all four record lists are read.
	 */
	@Test
	public void zhcxFourQueriesAndTheRecordDetail() {
		ZhcxActivity a = fromMore(4, ZhcxActivity.class);
		assertEquals("综合查询", title(a, R.id.head));
		assertEquals(10, rows(a, R.id.jingquList).size());
		tab(a, R.id.lxs);
		assertTrue(rows(a, R.id.lxsList).get(0).startsWith("郑州中原国际旅行社 出境游"));
		tab(a, R.id.dy);
		assertEquals(4, rows(a, R.id.dyList).size());
		Intent guide = tap(a, R.id.dyList, 0);
		assertEquals("李明", guide.getStringExtra("name"));
		assertEquals("高级导游", guide.getStringExtra("level"));
		tab(a, R.id.jiudian);
		tap(a, R.id.jiudianList, 1);
		ZhcxDetailActivity d = follow(a, ZhcxDetailActivity.class);
		assertEquals("中州国际饭店  老牌涉外饭店", text(d, R.id.adds1));
		assertEquals("价格:468元", text(d, R.id.adds2));
		assertEquals("统一社会信用代码:91410100MA40015838", text(d, R.id.adds4));
		assertEquals(Arrays.asList("名单名称:中州国际饭店 许可证书名称:特种行业许可 许可机关:郑州市公安局 决定日期:2021-11-20"),
				rows(d, R.id.xzxk_listview));
		assertEquals(Arrays.asList("名单名称:中州国际饭店 事由:消防通道堵塞 处罚机关:郑州市消防救援支队 决定日期:2023-05-12"),
				rows(d, R.id.xzcf_listview));
		// These two sections are expected to be empty, because the hotel record has only licensing
		// and penalty entries, so empty sections must render zero rows.
		assertTrue(rows(d, R.id.sxjl_listview).isEmpty());
		assertTrue(rows(d, R.id.sxcj_listview).isEmpty());
	}

	/**
	 * Reached from the home ticker's tap area rather than the menu. Two footer pulls grow the list
	 * from 10 to 14 rows, and row 13 must be the year-card hotel entry.
	 */
	@Test
	public void zixunNewsFromHomePagesAndOpensRows() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		home.findViewById(R.id.bg_the_tourist_right).performClick();
		ZixunListActivity a = follow(home, ZixunListActivity.class);
		assertEquals("景区资讯", title(a, R.id.head));
		assertEquals(10, rows(a, R.id.yanchuList).size());
		for (int i = 0; i < 2; i++) {
			((PullToRefreshListView) a.findViewById(R.id.yanchuList)).footerRefreshing();
			settle();
		}
		List<String> rows = rows(a, R.id.yanchuList);
		assertEquals(14, rows.size());
		assertTrue(rows.get(13).startsWith("黄河迎宾馆年卡特惠"));
		assertArticle(tap(a, R.id.yanchuList, 0), "ZX01", "黄河风景区樱花节开幕");
		tap(a, R.id.yanchuList, 1);
		// Here row 1 is followed into the web screen, which checks that the URL actually reaches
		// the WebView load and not just an Intent extra.
		WebViewActivity web = follow(a, WebViewActivity.class);
		assertEquals("网页", title(web, R.id.title_layout));
		assertEquals("http://127.0.0.1:18431/files/pic3.png", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		tab(a, R.id.shangwu_event);
		List<String> tips = rows(a, R.id.shangwuList);
		assertEquals(3, tips.size());
		assertTrue(tips.get(0), tips.get(0).startsWith("雨天景区安全提示"));
	}

	/**
	 * The same activity class, opened from another menu entry, shows year-card merchants under a
	 * different title. Its 3 rows each join the name, the publish date and the offer.
	 */
	@Test
	public void yearCardMerchants() {
		ZixunListActivity a = fromMore(6, ZixunListActivity.class);
		assertEquals("年卡优惠商户", title(a, R.id.head));
		assertEquals(Arrays.asList("合记烩面年卡九折 发布时间:2024-01-02 持旅游年卡就餐九折",
				"老蔡记蒸饺年卡优惠 发布时间:2024-01-03 持卡赠饮品", "黄河迎宾馆年卡特惠 发布时间:2024-01-04 持卡房价八五折"),
				rows(a, R.id.yanchuList));
	}

	/**
	 * The second tab holds 3 rows, and tapping its last row (index 2) opens article GG14.
	 */
	@Test
	public void zzcgTwoPolicyListsOpenArticles() {
		ZzcgActivity a = fromMore(5, ZzcgActivity.class);
		assertEquals("政策公告", title(a, R.id.head));
		assertEquals(10, rows(a, R.id.yanchuList).size());
		tab(a, R.id.shangwu_event);
		assertEquals(3, rows(a, R.id.shangwuList).size());
		assertArticle(tap(a, R.id.shangwuList, 2), "GG14", "少林寺景区临时闭园公告");
	}
}
