package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * A coupon the user holds (my coupons): the pay screen's coupon with its code, instructions, type
 * and status.
 */
public class CouponNumber extends com.pelterel.jolopay.bean.CouponNumber {

	@TLVAttribute(tag = 20)
	private Long couponCode;

	@TLVAttribute(tag = 21)
	private String coupontInstructions;

	/** 2: no threshold; otherwise fullAmount applies. */
	@TLVAttribute(tag = 22)
	private Short couponType;

	/** 1 usable, 2 used, 3 expired. */
	@TLVAttribute(tag = 23)
	private Byte couponStatus;

	public Long getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(Long couponCode) {
		this.couponCode = couponCode;
	}

	public String getCoupontInstructions() {
		return coupontInstructions;
	}

	public void setCoupontInstructions(String coupontInstructions) {
		this.coupontInstructions = coupontInstructions;
	}

	public Short getCouponType() {
		return couponType;
	}

	public void setCouponType(Short couponType) {
		this.couponType = couponType;
	}

	public Byte getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(Byte couponStatus) {
		this.couponStatus = couponStatus;
	}
}
