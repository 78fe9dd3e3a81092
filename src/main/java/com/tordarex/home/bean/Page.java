package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * A page of a paged list on the wire.
 */
public class Page {

	/** 1-based index of this page; a request asks for this page. */
	@TLVAttribute(tag = 1)
	private Integer pageIndex;

	/** Rows per page; null in a request lets the server choose. */
	@TLVAttribute(tag = 2)
	private Integer pageSize;

	/** Number of pages there are (in a response); more follow while pageIndex < totalPage. */
	@TLVAttribute(tag = 3)
	private Integer totalPage;

	public Integer getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}
}
