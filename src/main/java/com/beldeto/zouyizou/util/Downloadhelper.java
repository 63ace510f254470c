package com.beldeto.zouyizou.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.selveno.zouyizou.R;

/**
 * Downloads a file over HTTP on a background thread. The file appears at its destination only
 * when it is complete, so a check for the file never sees a partial download.
 */
public class Downloadhelper {

	private static final String TAG = "Downloadhelper";

	private Context context;
	/** Whether to tell the user when the download starts and ends. */
	private boolean showTip;
	private Handler handler = new Handler(Looper.getMainLooper());

	public Downloadhelper(Context context, boolean showTip) {
		this.context = context.getApplicationContext();
		this.showTip = showTip;
	}

	/**
	 * Downloads url to destPath without a progress display. position and guideType name the
	 * caller's row and guide kind; the download itself does not need them.
	 */
	public void downLoadNOPressFile(String notifyText, final String url,
			final String destPath, int position, int guideType) {
		if (showTip) {
			Toast.makeText(context, notifyText, Toast.LENGTH_SHORT).show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = download(url, destPath);
				if (showTip) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, ok ? R.string.app_download_done
									: R.string.app_download_failed, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	private static boolean download(String url, String destPath) {
		File dest = new File(destPath);
		File tmp = new File(destPath + ".tmp");
		HttpURLConnection conn = null;
		try {
			File dir = dest.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() / 100 != 2) {
				Log.w(TAG, "download " + url + ": HTTP " + conn.getResponseCode());
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return tmp.renameTo(dest);
		} catch (IOException e) {
			Log.w(TAG, "download " + url + " failed", e);
			tmp.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
