/*
 * Page of the user's coupons, with CouponNumber items under tag 10, a separate totalNumber under
 * tag 11 and the Page under tag 12.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

public class GetUserCouponResp extends BaseResp {
	@TLVAttribute(tag = 10)
	private ArrayList<CouponNumber> couponNumberList;
	/**
	 * The total is a boxed Integer, so an absent total reads as null rather than 0, and callers
	 * must check it before unboxing.
	 */
	@TLVAttribute(tag = 11)
	private Integer totalNumber;
	@TLVAttribute(tag = 12)
	private Page page;

	public ArrayList<CouponNumber> getCouponNumberList() {
		return couponNumberList;
	}

	public void setCouponNumberList(ArrayList<CouponNumber> couponNumberList) {
		this.couponNumberList = couponNumberList;
	}

	public Integer getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(Integer totalNumber) {
		this.totalNumber = totalNumber;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
