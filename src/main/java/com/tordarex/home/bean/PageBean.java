package com.tordarex.home.bean;

/**
 * Local paging state of a paged list: the last page received. pageIndex 0 means none yet; more
 * pages follow until one arrives whose pageIndex reaches its totalPage.
 */
public class PageBean {

	/** Index of the last page received; 0 before any. */
	public int pageIndex;
	public int totalPage;
	private boolean received;

	public boolean hasNext() {
		return !received || pageIndex < totalPage;
	}

	/** Keeps the state when page is null. */
	public void setPage(Page page) {
		if (page == null) {
			return;
		}
		received = true;
		if (page.getPageIndex() != null) {
			pageIndex = page.getPageIndex().intValue();
		}
		totalPage = page.getTotalPage() == null ? 0 : page.getTotalPage().intValue();
	}

	public void reset() {
		pageIndex = 0;
		totalPage = 0;
		received = false;
	}

	/** The wire page holding this state's index (never null; the caller moves it on). */
	public static Page convertToNetPage(PageBean bean) {
		Page page = new Page();
		page.setPageIndex(bean == null ? 0 : bean.pageIndex);
		return page;
	}
}
