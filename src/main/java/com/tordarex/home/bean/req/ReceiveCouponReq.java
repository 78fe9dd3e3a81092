/*
 * Request body that carries only the coupon code to claim. The code sits under TLV tag 10, next to
 * whatever BaseReq itself carries.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Claims a coupon of the coupon centre.
 */
public class ReceiveCouponReq extends BaseReq {

	@TLVAttribute(tag = 10)
	private Long couponCode;

	public Long getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(Long couponCode) {
		this.couponCode = couponCode;
	}
}
