package com.beldeto.zouyizou.ui.album;

import android.os.Bundle;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 图片浏览: shows the picture at "pos" (int) of the "piclist" URLs.
 */
public class AlbumFullScreenActivity extends SimpleTitleActivity {

	public AlbumFullScreenActivity() {
		super(null, "图片浏览");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pos = getIntent().getIntExtra("pos", 0);
		showPicture(getIntent().getStringArrayListExtra("piclist").get(pos));
	}
}
