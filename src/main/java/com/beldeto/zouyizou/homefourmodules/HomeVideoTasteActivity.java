package com.beldeto.zouyizou.homefourmodules;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 视频欣赏: a plain screen (opened by the home video tile), with a fixed title.
 */
public class HomeVideoTasteActivity extends SimpleTitleActivity {

	public HomeVideoTasteActivity() {
		super(null, "视频欣赏");
	}
}
