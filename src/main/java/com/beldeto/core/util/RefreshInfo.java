package com.beldeto.core.util;

/**
 * Paging state of one list: the page last asked for, the page size, and whether the next load
 * starts again from the first page (refresh) or fetches the next page.
 */
public class RefreshInfo {

	/** Page number, 1-based. BaseListAsyncTask sets it before each request. */
	public int page = 1;
	/** true: reload from the first page; false: fetch the next page. */
	public boolean refresh = true;
	/** Page size. */
	private int avgpage = 10;

	public int getPage() {
		return page;
	}

	public int getAvgpage() {
		return avgpage;
	}

	public void setAvgpage(int avgpage) {
		this.avgpage = avgpage;
	}
}
