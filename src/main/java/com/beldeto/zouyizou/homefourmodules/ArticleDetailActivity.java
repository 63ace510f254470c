package com.beldeto.zouyizou.homefourmodules;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 资讯详情: a plain screen (opened with "articleId" and "articleName"), titled from "articleName".
 */
public class ArticleDetailActivity extends SimpleTitleActivity {

	public ArticleDetailActivity() {
		super("articleName", "资讯详情");
	}
}
