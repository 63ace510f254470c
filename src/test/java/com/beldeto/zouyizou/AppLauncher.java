package com.beldeto.zouyizou;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beldeto.zouyizou.ui.home.ZhlsMenuAcitivity;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the start command. Starts the content server replacement, launches the launcher under
 * Robolectric, lets its tasks finish and prints what the home tab shows. Its name is outside
 * Surefire's default includes, so `mvn test` skips it; run it with `mvn -q test -Dtest=AppLauncher`.
 */
public class AppLauncher extends AppTestSupport {

	@Test
	public void launch() {
		ZhlsMenuAcitivity activity = launch(ZhlsMenuAcitivity.class);
		StringBuilder out = new StringBuilder("=== " + activity.getString(com.selveno.zouyizou.R.string.app_name) + " ===\n");
		dump(activity.getWindow().getDecorView(), 0, out);
		System.out.print(out);
	}

	private static void dump(View v, int depth, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String indent = new String(new char[depth * 2]).replace('\0', ' ');
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(indent).append(((TextView) v).getText()).append('\n');
		} else if (v instanceof WebView) {
			out.append(indent).append("[web] ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
		}
		if (v instanceof AdapterView) {
			ListAdapter adapter = (ListAdapter) ((AdapterView<?>) v).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				out.append(indent).append("-\n");
				dump(adapter.getView(i, null, (ViewGroup) v), depth + 1, out);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), depth, out);
			}
		}
	}
}
