package com.beldeto.zouyizou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beldeto.zouyizou.stub.ContentServer;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	public static <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The activity that the given one started last, built from its intent and settled. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
		return launch(type, next);
	}

	public static String nextStarted(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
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
