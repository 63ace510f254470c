package com.beldeto.zouyizou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.zouyizou.stub.ContentServer;
import com.beldeto.zouyizou.ui.home.ZhlsMenuAcitivity;
import com.beldeto.zouyizou.ui.moreservice.MoreServiceNewActivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Base of the app's tests: the content server replacement on its port, and waiting for tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
	private static ContentServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			try {
				server = ContentServer.start(ContentServer.DEFAULT_PORT);
			} catch (BindException alreadyRunning) {
				// started by an earlier sandbox of this run
			}
		}
	}

	/** Stops the content server replacement; the next test starts it again. */
	public static void stopServer() {
		if (server != null) {
			server.close();
			server = null;
		}
	}

	/** Runs the main looper until no background task is left and nothing new is posted. */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0, i = 0; quiet < 5 && i < 2000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Holds every background task started from now on, until finishLastFirst. */
	public static List<Runnable> holdTasks() {
		final List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable task) {
				held.add(task);
			}
		});
		return held;
	}

	/** Stops holding, then runs the held tasks off the main thread, the last started first, each result delivered before the next runs. */
	public static void finishLastFirst(List<Runnable> held) throws InterruptedException {
		ShadowPausedAsyncTask.overrideExecutor(null);
		for (int i = held.size() - 1; i >= 0; i--) {
			Thread worker = new Thread(held.get(i));
			worker.start();
			worker.join();
			shadowOf(Looper.getMainLooper()).idle();
		}
		settle();
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	public static <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The launcher, settled on the tab at that index. */
	public static ZhlsMenuAcitivity homeTab(int index) {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		ZhlsMenuAcitivity.mTabHost.setCurrentTab(index);
		settle();
		return home;
	}

	/** The activity that the given one started last, built from its intent and settled. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
		return launch(type, next);
	}

	/** The screen that the given row of the more-services menu starts, settled. */
	public static <T extends Activity> T fromMore(int row, Class<T> type) {
		MoreServiceNewActivity more = launch(MoreServiceNewActivity.class);
		ListView menu = (ListView) ((ViewGroup) more.findViewById(R.id.content)).getChildAt(0);
		menu.performItemClick(null, row, row);
		return follow(more, type);
	}

	public static String nextStarted(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The title shown by the TopTitleLayout with that id. */
	public static String title(Activity a, int id) {
		return ((TopTitleLayout) a.findViewById(id)).getTitleView().getText().toString();
	}

	/** The launcher, given a location fix while it shows: the position the app keeps from then on. */
	public static ZhlsMenuAcitivity locatedAt(double lat, double lng) {
		ZhlsMenuAcitivity home = launch(ZhlsMenuAcitivity.class);
		locate(home, lat, lng);
		return home;
	}

	/** Delivers a location fix from the provider the AMap stand-in listens to ("lbs"), then settles. */
	public static void locate(Context c, double lat, double lng) {
		Location fix = new Location("lbs");
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		settle();
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of every TextView of the adapter's rows, row by row. */
	public static List<String> rows(ListAdapter adapter, ViewGroup parent) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			StringBuilder row = new StringBuilder();
			collect(adapter.getView(i, null, parent), row);
			out.add(row.toString().trim());
		}
		return out;
	}

	/** The rows of the list with that id: a PullToRefreshListView's inner list or any other AdapterView. */
	public static List<String> rows(Activity a, int id) {
		AdapterView<?> list = adapterView(a, id);
		return rows((ListAdapter) list.getAdapter(), list);
	}

	/** Taps a row of the list with that id, as rows(Activity, int) finds it; returns the last intent started. */
	public static Intent tap(Activity a, int id, int row) {
		AdapterView<?> list = adapterView(a, id);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return shadowOf(a).peekNextStartedActivity();
	}

	/** The row view of the list with that id made for row from, then bound again to row to, as a scrolling list recycles it. */
	public static View recycled(Activity a, int id, int from, int to) {
		AdapterView<?> list = adapterView(a, id);
		View row = list.getAdapter().getView(from, null, list);
		return list.getAdapter().getView(to, row, list);
	}

	private static AdapterView<?> adapterView(Activity a, int id) {
		View v = a.findViewById(id);
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getActureListView() : (AdapterView<?>) v;
	}

	private static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append(' ');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
