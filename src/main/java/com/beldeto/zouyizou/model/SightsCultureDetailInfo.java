package com.beldeto.zouyizou.model;

import java.util.List;

/** A culture article: title, picture, its content parts and linked history stories. */
public class SightsCultureDetailInfo {
	private String title;
	private String img1;
	private List<CultureContent> cultureContentList;
	private List<CultureStory> cultureStoryList;

	public String getTitle() {
		return title;
	}

	public String getImg1() {
		return img1;
	}

	public List<CultureContent> getCultureContentList() {
		return cultureContentList;
	}

	public List<CultureStory> getCultureStoryList() {
		return cultureStoryList;
	}

	/** One HTML part of the article. */
	public static class CultureContent {
		private String content;

		public String getContent() {
			return content;
		}
	}

	/** A history story linked from the article. */
	public static class CultureStory {
		private String articleId;
		private String articleName;
		private String logo;

		public String getArticleId() {
			return articleId;
		}

		public String getArticleName() {
			return articleName;
		}

		public String getLogo() {
			return logo;
		}
	}
}
