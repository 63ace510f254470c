package com.beldeto.zouyizou.homefourmodules;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 线路详情: a plain screen (opened with "goodsId"), with a fixed title.
 */
public class RecommendRouteDetailActivity extends SimpleTitleActivity {

	public RecommendRouteDetailActivity() {
		super(null, "线路详情");
	}
}
