package com.beldeto.zouyizou.food;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 美食详情: a plain screen (opened with "shopId" and "categoryName"), with a fixed title.
 */
public class FoodDetailActivity extends SimpleTitleActivity {

	public FoodDetailActivity() {
		super(null, "美食详情");
	}
}
