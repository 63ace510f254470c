/*
 * Asks the app API for the current welcome image URL and compares it with the URL saved in default
 * SharedPreferences. When they differ, it downloads the image into welcome_new.png under the app
 * SD path and swaps that file in as welcome.png. The saved URL carries state from one intent to
 * the next. It is written only after a finished swap and is reset to an empty string when the
 * download throws, so a later run downloads again.
 */
package com.beldeto.zouyizou.ui.home;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.beldeto.core.global.AppConfig;
import com.beldeto.zouyizou.application.ZHApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CheckNewWelcomeService extends IntentService {
	private static final String IS_DOWNLOADING = "isDownloading";
	private static final String WELCOME_IMGURL = "zhzz_welocme_imgurl";
	/**
	 * Directory prefix for every welcome file, built once per service instance; the trailing slash
	 * lets the file names be appended directly.
	 */
	String path = AppConfig.getAppSDPath() + "/";

	public CheckNewWelcomeService() {
		super("checkNewWelcomeService");
	}

	/**
	 * Moves an extensionless "welcome" file to "welcome.png" so the rest of onHandleIntent sees a
	 * single file name.
	 */
	void renameWelcome() {
		File welcome = new File(path + "welcome");
		if (welcome.exists()) {
			welcome.renameTo(new File(path + "welcome.png"));
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Runs first so that oldWelcome below points at the file this call may have just renamed.
		renameWelcome();
		File oldWelcome = new File(path + "welcome.png");
		File newWelcome = new File(path + "welcome_new.png");

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor ed = pref.edit();

		// The empty default means that on a first run any non-empty URL from the API counts as
		// new.
		String oldImgUrl = pref.getString(WELCOME_IMGURL, "");
		String imgUrl;
		try {
			imgUrl = ZHApplication.getInstance().getApi()
					.getNewWelcomeUrl();
			// The URL matches the last finished swap, so there is nothing to fetch; a null imgUrl
			// falls to the next branch because equals returns false for null.
			if (oldImgUrl.equals(imgUrl)) {
				stopSelf();
				return;
			}
			else if (imgUrl == null||imgUrl.equals("")) {
				stopSelf();
				return;
			}
		} catch (Exception e) {
			stopSelf();
			e.printStackTrace();
			return;
		}
		if (imgUrl == null||imgUrl.equals("")) {
			return;
		}
		
		// The stream below opens this file in append mode, so leftover bytes from an earlier run
		// are removed first.
		if (newWelcome.exists()) {
			newWelcome.delete();
		}

		try {
			URL url = new URL(imgUrl);
			// 得到联接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Range", "bytes=" + 0 + "-");
			// 得到输入流
			InputStream inputStream = new BufferedInputStream(
					conn.getInputStream());
			byte[] buff = new byte[1024];
			OutputStream output = new FileOutputStream(newWelcome, true);
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
			while ((len = inputStream.read(buff)) != -1) {
				output.write(buff, 0, len);
			}
			output.flush();
			output.close();
			inputStream.close();
			conn.disconnect();
			newWelcome.createNewFile();
			// Deleting the old image first frees the target name for renameTo.
			if (oldWelcome.exists())
				oldWelcome.delete();
			newWelcome.renameTo(oldWelcome);
			// The URL is saved only after the swap, so a run that fails earlier leaves no match
			// and the next intent tries again.
			ed.putString(WELCOME_IMGURL, imgUrl).commit();
		} catch (Exception e) {
			ed.putString(WELCOME_IMGURL, "").commit();
			stopSelf();
			e.printStackTrace();
		}
	}
}
