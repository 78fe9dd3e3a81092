package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

/**
 * Asks for one page of the user's coupons: usable (couponStatus 1) or no longer usable (2).
 */
public class GetUserCouponReq extends BaseReq {
	@TLVAttribute(tag = 10)
	private Byte couponStatus;
	@TLVAttribute(tag = 11)
	private Page page;

	public Byte getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(Byte couponStatus) {
		this.couponStatus = couponStatus;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
