package com.beldeto.zouyizou.ui.album;

import android.os.Bundle;

import java.util.ArrayList;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 美图: shows the picture of "piclist" that "pos" names; here "pos" is the picture's URL (a
 * String), not an index.
 */
public class BeautifulPictureAlumActivity extends SimpleTitleActivity {

	public BeautifulPictureAlumActivity() {
		super(null, "美图");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> piclist = getIntent().getStringArrayListExtra("piclist");
		String pos = getIntent().getStringExtra("pos");
		showPicture(piclist.get(Math.max(0, piclist.indexOf(pos))));
	}
}
