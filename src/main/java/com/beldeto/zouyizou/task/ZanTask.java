/*
 * Runs one like request for a shop in the background and, once it returns, writes the server's
 * count into the supplied TextView. The context and loading message resource go to
 * CommonAsyncTask. The constructor takes the name before the id, while addZan receives shopId,
 * shopName, type in that order.
 */
package com.beldeto.zouyizou.task;

import android.content.Context;
import android.widget.TextView;

import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.task.CommonAsyncTask;
import com.beldeto.zouyizou.application.ZHApplication;

/**
 * Likes a shop ("赞") on the server and shows the new count as "赞(n)" on the given TextView.
 */
public class ZanTask extends CommonAsyncTask<String> {

	private String shopName;
	private String shopId;
	private String type;
	private TextView counterView;

	public ZanTask(Context context, int loadingMsgResId, String shopName, String shopId, String type,
			TextView counterView) {
		super(context, loadingMsgResId);
		this.shopName = shopName;
		this.shopId = shopId;
		this.type = type;
		this.counterView = counterView;
	}

	@Override
	public String onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return ZHApplication.getInstance().getApi().addZan(shopId, shopName, type);
	}

	@Override
	public void onAfterDoInBackgroup(String count) {
		// A null count leaves the current text unchanged; a returned "12" shows 赞(12).
		if (count != null) {
			counterView.setText("赞(" + count + ")");
		}
	}
}
