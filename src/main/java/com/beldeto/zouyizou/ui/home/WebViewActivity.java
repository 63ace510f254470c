package com.beldeto.zouyizou.ui.home;

/**
 * The web page screen the lists open: another name of DHWebViewActivity (same extras "url",
 * "title", "fromtype").
 */
public class WebViewActivity extends DHWebViewActivity {
}
