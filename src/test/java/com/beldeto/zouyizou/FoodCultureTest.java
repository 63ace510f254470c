/*
 * Tests the special-food screen with its two tabs, its paging, its filter menus and its title
 * buttons, and also the photo-category and culture-article flows. Tests read list rows and page by
 * pulling footers and headers. They inspect the PopupWindow that Robolectric records as the latest
 * one and follow the started Intents. pick chooses a row in a filter menu and returns the search
 * list that results. collect gathers every text in a view tree, expanding each adapter view
 * through its adapter.
 */
package com.beldeto.zouyizou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.zouyizou.food.FoodDetailActivity;
import com.beldeto.zouyizou.food.FoodListActivity;
import com.beldeto.zouyizou.homefourmodules.ArticleDetailActivity;
import com.beldeto.zouyizou.homefourmodules.JxmtListActivity;
import com.beldeto.zouyizou.homefourmodules.LSSightsCultureDetailActivity;
import com.beldeto.zouyizou.homefourmodules.SightsCultureListActivity;
import com.beldeto.zouyizou.map.GD_mapActivity;
import com.beldeto.zouyizou.ui.album.AlbumFullScreenActivity;
import com.beldeto.zouyizou.ui.search.SearchActivity;
import com.beldeto.zouyizou.ui.tickets.JxmtPictureAcitivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.List;

import org.junit.Test;

public class FoodCultureTest extends AppTestSupport {

	// The special-food list from the more-services menu; a row opens its food detail.
	@Test
	public void foodListShowsSpecialFoodAndOpensDetail() {
		FoodListActivity food = fromMore(10, FoodListActivity.class);
		List<String> shown = rows(food, R.id.ticketList);
		assertEquals(10, shown.size());
		assertTrue(shown.get(0), shown.get(0).startsWith("合记烩面 烩面"));
		// The row view built for position 0 and reused for position 2 must show an empty txt_pre,
		// so a value bound for row 0 does not remain on row 2.
		assertEquals("", text(recycled(food, R.id.ticketList, 0, 2), R.id.txt_pre));
		Intent next = tap(food, R.id.ticketList, 3);
		assertEquals(FoodDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail Intent carries row 3's shopId and categoryName as extras.
		assertEquals("F206", next.getStringExtra("shopId"));
		assertEquals("豫菜", next.getStringExtra("categoryName"));
	}

	// Special-food list paging: a footer pull brings page 2, past the end nothing changes, a header pull page 1 alone.
	@Test
	public void foodListPagesOnFooterAndResetsOnHeader() {
		FoodListActivity food = launch(FoodListActivity.class);
		PullToRefreshListView special = food.findViewById(R.id.ticketList);
		special.footerRefreshing();
		settle();
		List<String> shown = rows(food, R.id.ticketList);
		// After page 2 loads, the last row is the last item. A second footer pull past the end
		// must leave the whole list equal, with nothing appended and nothing duplicated.
		assertTrue(shown.toString(), shown.get(shown.size() - 1).startsWith("裕丰园"));
		special.footerRefreshing();
		settle();
		assertEquals(shown, rows(food, R.id.ticketList));
		special.headerRefreshing();
		settle();
		shown = rows(food, R.id.ticketList);
		// A header pull restarts at page 1: 10 rows starting again from the first item, with page
		// 2 dropped.
		assertEquals(10, shown.size());
		assertTrue(shown.get(0), shown.get(0).startsWith("合记烩面"));
	}

	// The search tab lists food places, with its own paging.
	@Test
	public void foodSearchTabListsFoodPlacesAndPages() {
		FoodListActivity food = launch(FoodListActivity.class);
		((RadioButton) food.findViewById(R.id.near_by_hotel)).performClick();
		settle();
		PullToRefreshListView search = food.findViewById(R.id.lzhList);
		assertEquals(View.VISIBLE, search.getVisibility());
		assertEquals(View.GONE, food.findViewById(R.id.ticketList).getVisibility());
		List<String> shown = rows(food, R.id.lzhList);
		assertEquals(10, shown.size());
		assertTrue(shown.get(0), shown.get(0).startsWith("合记烩面 烩面 ¥35"));
		// As in the special list, a row view reused from position 0 for position 1 must come back
		// with an empty recom field.
		assertEquals("", text(recycled(food, R.id.lzhList, 0, 1), R.id.recom));
		search.footerRefreshing();
		settle();
		List<String> more = rows(food, R.id.lzhList);
		assertTrue(more.toString(), more.get(more.size() - 1).startsWith("黄河岸边农家菜"));
	}

	// Each filter button drops down its menu and its choice filters the search list; search and
	// map buttons open their screens.
	@Test
	public void foodFilterMenusAndTitleButtons() {
		FoodListActivity food = launch(FoodListActivity.class);
		int[] buttons = { R.id.radio_distict, R.id.radio_subject, R.id.radio_distance };
		// Each expected text is matched by contains against the '|'-joined texts that collect
		// builds. So "全部美食|烩面" requires those two entries to be adjacent, and in that order, in
		// the subject menu.
		String[] firsts = { "中原区", "全部美食|烩面", "离我最近" };
		for (int i = 0; i < buttons.length; i++) {
			food.findViewById(buttons[i]).performClick();
			PopupWindow menu = shadowOf(food.getApplication()).getLatestPopupWindow();
			assertTrue(menu.isShowing());
			StringBuilder texts = new StringBuilder();
			collect(menu.getContentView(), texts);
			assertTrue(texts.toString(), texts.toString().contains(firsts[i]));
			// Dismissing the menu closes it before the next button is clicked, so only one menu is
			// open per iteration.
			menu.dismiss();
		}
		((RadioButton) food.findViewById(R.id.near_by_hotel)).performClick();
		settle();
		// Row 1 of the distance menu sorts by lowest price: the ¥15 item moves first and the
		// button then reads 价格最低.
		assertTrue(pick(food, R.id.radio_distance, 1).get(0).startsWith("方中山胡辣汤 早点 ¥15"));
		assertEquals("价格最低", ((RadioButton) food.findViewById(R.id.radio_distance)).getText().toString());
		// Filter choices combine. After the price sort, district row 2 leaves 2 rows, then subject
		// row 0 narrows them to 1, and distance row 3 yields an empty list.
		List<String> shown = pick(food, R.id.radio_distict, 2);
		assertEquals(2, shown.size());
		assertTrue(shown.get(0), shown.get(0).startsWith("萧记三鲜烩面") && shown.get(1).startsWith("阿五黄河大鲤鱼"));
		shown = pick(food, R.id.radio_subject, 0);
		assertEquals(1, shown.size());
		assertEquals("烩面", ((RadioButton) food.findViewById(R.id.radio_subject)).getText().toString());
		assertEquals(0, pick(food, R.id.radio_distance, 3).size());
		TopTitleLayout title = food.findViewById(R.id.title_layout);
		assertEquals(View.VISIBLE, title.getRight_first_image().getVisibility());
		title.getRightButton().performClick();
		Intent search = shadowOf(food).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The title's search button opens the search screen with type "2"; the first image button
		// opens the map screen.
		assertEquals("2", search.getStringExtra("type"));
		title.getRight_first_image().performClick();
		assertEquals(GD_mapActivity.class.getName(), nextStarted(food));
	}

	// A photo category opens its pictures; a picture opens full screen.
	@Test
	public void jxmtCategoryOpensPicturesThenFullScreen() {
		// Category row 1 opens its picture grid, titled with the category name. Tapping picture 1
		// passes both pos=1 and the whole picture list, so the full-screen viewer starts at that
		// picture.
		JxmtListActivity cats = fromMore(12, JxmtListActivity.class);
		assertEquals("嵩山晨雾 云海中的中岳", rows(cats, R.id.sight_culture_list_listview).get(1));
		tap(cats, R.id.sight_culture_list_listview, 1);
		JxmtPictureAcitivity pics = follow(cats, JxmtPictureAcitivity.class);
		assertEquals("嵩山晨雾", title(pics, R.id.title_picture));
		assertEquals(2, rows(pics, R.id.pic_grid).size());
		Intent full = tap(pics, R.id.pic_grid, 1);
		assertEquals(AlbumFullScreenActivity.class.getName(), full.getComponent().getClassName());
		assertEquals(1, full.getIntExtra("pos", -1));
		assertTrue(full.getStringArrayListExtra("piclist").get(1).endsWith("files/pic3.png"));
	}

	// The culture list opens an article with its image, text and history stories.
	@Test
	public void cultureListOpensArticleWithImageTextAndStories() {
		SightsCultureListActivity cultures = launch(SightsCultureListActivity.class);
		assertEquals(10, rows(cultures, R.id.sight_culture_list_listview).size());
		tap(cultures, R.id.sight_culture_list_listview, 0);
		LSSightsCultureDetailActivity detail = follow(cultures, LSSightsCultureDetailActivity.class);
		assertEquals("商都遗址：三千六百年城垣", title(detail, R.id.sights_culture_detail_activity_toptitle));
		assertEquals("商都遗址：三千六百年城垣", text(detail, R.id.sights_culture_detail_activity_img_title));
		// The article text is read back from the data last loaded into the WebView, and it must
		// contain both sentences.
		String html = shadowOf((WebView) detail.findViewById(R.id.expand_lookmore_common_item_content)).getLastLoadData().data;
		assertTrue(html, html.contains("商代王都的夯土城墙至今可见") && html.contains("沿城墙而建"));
		ImageView img = (ImageView) detail.findViewById(R.id.sights_culture_detail_activity_top_img);
		// The top image loads asynchronously, so settle repeats up to 100 times until the bitmap
		// is 64 pixels wide. The assertion after the loop then fails plainly if it never gets
		// there.
		for (int i = 0; i < 100 && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() != 64; i++) {
			settle();
		}
		assertEquals(64, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
		android.widget.GridView grid = (android.widget.GridView) detail.findViewById(R.id.sights_culture_detail_activity_history_gridview);
		assertEquals("[商汤建都亳城, 商代青铜作坊, 城垣夯土的秘密]", rows(grid.getAdapter(), grid).toString());
		// Views are requested for position 0 (kept as cell), then 2, then 1 reusing cell. A
		// convertView that last showed row 0 must therefore show row 1's title.
		View cell = grid.getAdapter().getView(0, null, grid);
		grid.getAdapter().getView(2, null, grid);
		assertEquals("商代青铜作坊", text(grid.getAdapter().getView(1, cell, grid), R.id.sights_culture_detail_history_item_title));
		// Clicking the image inside the history cell, rather than the cell itself, opens that
		// story's article with id HS12.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.sights_culture_detail_history_item_img).performClick();
		Intent article = shadowOf(detail).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("HS12", article.getStringExtra("articleId"));
		assertEquals("商代青铜作坊", article.getStringExtra("articleName"));
	}

	/** Picks that row of the menu the button drops down; returns the search list then shown. */
	private static List<String> pick(FoodListActivity food, int button, int row) {
		food.findViewById(button).performClick();
		PopupWindow menu = shadowOf(food.getApplication()).getLatestPopupWindow();
		((ListView) menu.getContentView().findViewById(R.id.list)).performItemClick(null, row, row);
		settle();
		assertFalse(menu.isShowing());
		return rows(food, R.id.lzhList);
	}

	/**
	 * Walks a view tree depth-first and appends each TextView's text followed by '|'. An
	 * AdapterView is expanded through its adapter's getView for every position, because its
	 * children are only the rows already laid out; a null adapter adds nothing. Any other
	 * ViewGroup is walked through its children.
	 */
	private static void collect(View v, StringBuilder out) {
		if (v instanceof android.widget.TextView) {
			out.append(((android.widget.TextView) v).getText()).append('|');
		}
		if (v instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) v;
			for (int i = 0; av.getAdapter() != null && i < av.getAdapter().getCount(); i++) {
				collect(av.getAdapter().getView(i, null, av), out);
			}
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
