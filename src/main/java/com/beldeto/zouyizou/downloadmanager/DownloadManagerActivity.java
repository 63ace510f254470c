package com.beldeto.zouyizou.downloadmanager;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 下载管理: a plain screen (opened with "shopId" and "fromWay"), with a fixed title.
 */
public class DownloadManagerActivity extends SimpleTitleActivity {

	public DownloadManagerActivity() {
		super(null, "下载管理");
	}
}
