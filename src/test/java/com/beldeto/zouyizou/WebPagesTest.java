/*
 * Robolectric tests for the web-page screens reached from the home menu, and for the welcome-image
 * service. Page tests follow the intent a tap starts, read the URL last loaded into the page's
 * WebView through its shadow, and call the WebViewClient directly to act out link taps and load
 * errors. Pages opened from the home menu are checked for title, action buttons, sharing, dialing
 * and fallback to a local asset. The service tests run the download twice, or with the server
 * stopped, and check the saved file and the stored preference.
 */
package com.beldeto.zouyizou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.beldeto.core.global.AppConfig;
import com.beldeto.zouyizou.ui.home.CheckNewWelcomeService;
import com.beldeto.zouyizou.ui.home.CommonWebViewUrlActivity;
import com.beldeto.zouyizou.ui.home.WebViewActivity;
import com.beldeto.zouyizou.ui.home.WebViewUrlActivity;
import com.beldeto.zouyizou.ui.home.ZhlsMenuAcitivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebPagesTest extends AppTestSupport {

	/**
	 * Finds R.id.webview under any root, so activity pages and fragment views share one lookup.
	 */
	private static WebView web(View root) {
		return (WebView) root.findViewById(R.id.webview);
	}

	private static String loaded(View root) {
		// The shadow records the URL last passed to loadUrl; a load after a link therefore
		// replaces it.
		return shadowOf(web(root)).getLastLoadedUrl();
	}

	private static View root(Activity a) {
		// The decor view lets activities use the same helpers as fragment views.
		return a.getWindow().getDecorView();
	}

	private static void runWelcomeService() throws Exception {
		CheckNewWelcomeService service = Robolectric.buildService(CheckNewWelcomeService.class).create().get();
		// onHandleIntent is not public, so it is called by reflection; this runs the work on the
		// test thread, and it has finished when invoke returns.
		Method handle = CheckNewWelcomeService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service, new Intent(service, CheckNewWelcomeService.class));
	}

	@Test
	public void monthGridWebPageWithActionButtonShareAndDial() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		((AdapterView<?>) home.findViewById(R.id.gridview_recom)).performItemClick(null, 1, 1);
		WebViewUrlActivity page = follow(home, WebViewUrlActivity.class);
		assertEquals("黄河游览图", title(page, R.id.title_layout));
		assertEquals("http://127.0.0.1:18431/files/pic2.png", loaded(root(page)));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_layout).getVisibility());
		assertEquals("预约游览", text(page, R.id.btn_add));
		page.findViewById(R.id.btn_share).performClick();
		// Sharing goes through a chooser, so the ACTION_SEND intent is the chooser's EXTRA_INTENT.
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("活动黄河游览图开始了"));
		page.findViewById(R.id.btn_add).performClick();
		CommonWebViewUrlActivity detail = follow(page, CommonWebViewUrlActivity.class);
		assertEquals("活动详情", title(detail, R.id.title_layout));
		assertEquals("http://127.0.0.1:18431/files/pic3.png", loaded(root(detail)));
		WebView view = web(root(detail));
		// True means the client handled the tel: link by starting a VIEW intent rather than
		// loading it.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:037166661234"));
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:037166661234", dial.getDataString());
		// An http link is loaded into the same WebView, replacing the last loaded URL.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:18431/files/pic1.png");
		assertEquals("http://127.0.0.1:18431/files/pic1.png", loaded(root(detail)));
	}

	@Test
	public void longTitleCutToEightCharsAndNoBeanNoButtons() {
		// Only a title and URL are passed. The nine-character title shows as its first eight
		// characters plus "...", and the button row is hidden.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewUrlActivity.class)
				.putExtra(WebViewUrlActivity.INTENT_TITLE, "一二三四五六七八九")
				.putExtra(WebViewUrlActivity.INTENT_URL, "http://127.0.0.1:18431/files/pic1.png");
		WebViewUrlActivity page = launch(WebViewUrlActivity.class, intent);
		assertEquals("一二三四五六七八...", title(page, R.id.title_layout));
		assertEquals(View.GONE, page.findViewById(R.id.btn_layout).getVisibility());
	}

	@Test
	public void homeTileOpensWebViewActivityWithTitle() {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		home.findViewById(R.id.xnqj_layout).performClick();
		WebViewActivity page = follow(home, WebViewActivity.class);
		assertEquals("虚拟全景", title(page, R.id.title_layout));
		assertEquals(View.VISIBLE, page.findViewById(R.id.title_layout).getVisibility());
		assertEquals("https://vr.citytour.example/menu/index.html", loaded(root(page)));
		WebView view = web(root(page));
		// The link loads in place, so the page stays this activity.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://vr.citytour.example/next.html");
		assertEquals("https://vr.citytour.example/next.html", loaded(root(page)));
		page.findViewById(R.id.image_close).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void panoramaTabShowsLocalPageOnLoadError() throws Exception {
		ZhlsMenuAcitivity home = homeTab(2);
		Fragment tab = home.getSupportFragmentManager().findFragmentByTag("虚拟游");
		assertEquals("虚拟游", ((TopTitleLayout) tab.getView().findViewById(R.id.title_layout)).getTitleView().getText().toString());
		String pano = loaded(tab.getView());
		assertEquals("http://pano.example/32010006/", pano);
		WebView view = web(tab.getView());
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; on that error the tab loads the bundled
		// index.html instead.
		shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", pano);
		assertEquals("file:///android_asset/index.html", loaded(tab.getView()));
		// Throws if the asset is missing, so the fallback page is known to exist.
		home.getAssets().open("index.html").close();
	}

	@Test
	public void welcomeImageDownloadedOnceForItsUrl() throws Exception {
		runWelcomeService();
		File welcome = new File(AppConfig.getAppSDPath(), "welcome.png");
		// The first run saves the downloaded bytes unchanged and stores the source URL in the
		// default preferences.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/welcome.png")), Files.readAllBytes(welcome.toPath()));
		assertEquals("http://127.0.0.1:18431/files/welcome.png", PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("zhzz_welocme_imgurl", null));
		// The file is overwritten with one byte; the second run leaves it, so an unchanged URL is
		// not downloaded again.
		Files.write(welcome.toPath(), new byte[] { 7 });
		runWelcomeService();
		assertArrayEquals(new byte[] { 7 }, Files.readAllBytes(welcome.toPath()));
	}

	@Test
	public void welcomeServiceWithServerDownKeepsNothing() throws Exception {
		stopServer();
		runWelcomeService();
		// With the server down, neither the file nor the preference key is written.
		assertFalse(new File(AppConfig.getAppSDPath(), "welcome.png").exists());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.contains("zhzz_welocme_imgurl"));
	}
}
