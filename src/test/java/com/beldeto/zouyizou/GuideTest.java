/*
 * Drives the audio guide screen for sight P101. It covers playing a track from a row or from the
 * row's play button, the playing notification, and saving the played row to the default shared
 * preferences. It also covers the travel-manager tab, the HOME mode where a tap opens the sight
 * detail, and the expandable introduction. track registers media info for the guide audio URL
 * before each test so ShadowMediaPlayer can prepare it. open sets the guide and list fields that
 * tap, notification and playing rely on, so each test calls it first.
 */
package com.beldeto.zouyizou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.zouyizou.adapter.GuideSoundbzbtListAdapter;
import com.beldeto.zouyizou.ui.tickets.BzbtGuideActivity;
import com.beldeto.zouyizou.ui.tickets.TicketsDetailActivity;
import com.beldeto.zouyizou.ui.tickets.TicketsGuideActivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.beldeto.zouyizou.zgaopeng.TravelManagerDetailActivity;
import com.selveno.zouyizou.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class GuideTest extends AppTestSupport {
	/**
	 * Both fields are reassigned by every open call and always refer to the most recently launched
	 * screen.
	 */
	private TicketsGuideActivity guide;
	private ListView list;

	@Before
	public void track() {
		// ShadowMediaPlayer prepares a data source only if media info is registered for it; this
		// entry gives 1000 ms of duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18431/files/guide.wav"),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test // a tapped row plays, and the notification 正在播放 names its track
	public void playingTrackShowsNotification() {
		open();
		// Row 1 is passed as both position and id; after settling, it plays 妇好鸮尊.
		list.performItemClick(null, 1, 1);
		// the track is prepared off the main thread: the tap returns while it is still preparing
		assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(guide.mediaPlayer).getState());
		settle();
		assertEquals("妇好鸮尊", playing());
		assertTrue(notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("正在播放"));
	}

	@Test // the row played is saved on leaving and restored on return
	public void playingSoundRememberedAcrossVisits() {
		open();
		tap(2);
		// The back key must finish the screen. The second open then leaves through the title's
		// left button, and afterwards the saved values must be V03 and position 2 for the row
		// tapped.
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(guide.isFinishing());
		open();
		((TopTitleLayout) guide.findViewById(R.id.title_layout)).getLeftButton().performClick();
		android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(guide);
		assertEquals("V03", prefs.getString("soundID", null));
		assertEquals(2, prefs.getInt("position", -1));
	}

	@Test // the row's own play button starts its track
	public void rowPlayButtonStartsTrack() {
		open();
		GuideSoundbzbtListAdapter adapter = (GuideSoundbzbtListAdapter) list.getAdapter();
		adapter.getView(0, null, list).findViewById(R.id.paly_layout).performClick();
		// Right after the click the player is not yet playing. It only plays after settle lets the
		// asynchronous preparation complete.
		assertFalse(adapter.mediaPlayer.isPlaying());
		settle();
		assertTrue(adapter.mediaPlayer.isPlaying());
	}

	@Test // travel-manager tab lists the tours; back on the guide tab a tap plays again
	public void travelManagerTabAndBack() {
		open();
		guide.findViewById(R.id.travel_manager).performClick();
		settle();
		// The same ListView now holds 6 tour rows, and tapping row 0 opens the tour detail with
		// guideTourId TG01.
		assertEquals(6, list.getAdapter().getCount());
		assertTrue(rows(list.getAdapter(), list).get(0).contains("镇院之宝精讲游"));
		tap(0);
		assertEquals("TG01", follow(guide, TravelManagerDetailActivity.class).getIntent().getStringExtra("guideTourId"));
		guide.findViewById(R.id.sights_guide).performClick();
		settle();
		tap(0);
		// Back on the guide tab, a tap plays the track instead of starting an activity, so no
		// activity is started.
		assertNull(nextStarted(guide));
		assertEquals("莲鹤方壶", playing());
	}

	@Test // opened from the playing notification (HOME), a tapped sight opens its detail page
	public void homeModeSightOpensDetail() {
		// With fromType HOME, a row tap opens TicketsDetailActivity for the shop instead of
		// playing.
		open("HOME");
		tap(0);
		Intent detail = shadowOf(guide).getNextStartedActivity();
		assertEquals(TicketsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("P101", detail.getStringExtra("shopId"));
	}

	@Test // the introduction expands and closes
	public void introductionExpandsAndCloses() {
		open();
		guide.findViewById(R.id.txt_introduce).performClick();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.scrollview).getVisibility());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.txt_introduce_show).getVisibility());
		assertEquals(View.GONE, guide.findViewById(R.id.txt_introduce).getVisibility());
		guide.findViewById(R.id.closeimage).performClick();
		assertEquals(View.GONE, guide.findViewById(R.id.scrollview).getVisibility());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.txt_introduce).getVisibility());
	}

	private void open() {
		open("");
	}

	private void open(String fromType) {
		guide = launch(TicketsGuideActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				TicketsGuideActivity.class).putExtra("shopId", "P101").putExtra("imageUrl", "").putExtra("fromType", fromType));
		// Taps go directly to the inner ListView of the pull-to-refresh wrapper.
		list = ((PullToRefreshListView) guide.findViewById(R.id.guide_sound_list)).getActureListView();
	}

	private void tap(int row) {
		list.performItemClick(null, row, row);
		settle();
	}

	private Notification notification() {
		// Looks up the notification under BzbtGuideActivity.NOTIFICATION_ID.
		return shadowOf((NotificationManager) guide.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(BzbtGuideActivity.NOTIFICATION_ID);
	}

	private String playing() {
		// String.valueOf turns an absent title into the text "null", so the comparison reports a
		// mismatch.
		return String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TITLE));
	}
}
