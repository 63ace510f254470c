package com.beldeto.zouyizou.ui.search;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 搜索: a plain screen (opened with "type" ("1" home, "2" food)), with a fixed title.
 */
public class SearchActivity extends SimpleTitleActivity {

	public SearchActivity() {
		super(null, "搜索");
	}
}
