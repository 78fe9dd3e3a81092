/*
 * Describes one of the user's coupons as nested TLV tags 1 to 7: its number, title, status code,
 * threshold and deduction in cents, and validity window in milliseconds. GetOrderDetailsResp holds
 * a list of these. All fields are boxed, so unboxing one that is null throws NullPointerException.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * A coupon of the user, offered for an order.
 */
public class CouponNumber {

	/** Sent as DirectPayReq.couponNumber. */
	@TLVAttribute(tag = 1)
	private String couponNumber;

	@TLVAttribute(tag = 2)
	private String couponTitle;

	/** 1 usable; 3 held by another order, 5 below the full amount,
	 * 6 not with discounts, 7 not yet valid. */
	@TLVAttribute(tag = 3)
	private Integer couponStatusDes;

	/** Cents; 0 means no threshold. */
	@TLVAttribute(tag = 4)
	private Integer fullAmount;

	/** Cents. */
	@TLVAttribute(tag = 5)
	private Integer deductionAmount;

	/** Milliseconds. */
	@TLVAttribute(tag = 6)
	private Long couponValidStartTime;

	/** Milliseconds. */
	@TLVAttribute(tag = 7)
	private Long couponValidEndTime;

	public String getCouponNumber() {
		return couponNumber;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	/**
	 * Returns the raw code; only 1 marks a usable coupon, and the other listed codes give the
	 * reason it cannot be used.
	 */
	public Integer getCouponStatusDes() {
		return couponStatusDes;
	}

	public void setCouponStatusDes(Integer couponStatusDes) {
		this.couponStatusDes = couponStatusDes;
	}

	/**
	 * Same unit as an order amount: with 10000 here, a 9999-cent order is below the threshold.
	 */
	public Integer getFullAmount() {
		return fullAmount;
	}

	public void setFullAmount(Integer fullAmount) {
		this.fullAmount = fullAmount;
	}

	public Integer getDeductionAmount() {
		return deductionAmount;
	}

	public void setDeductionAmount(Integer deductionAmount) {
		this.deductionAmount = deductionAmount;
	}

	public Long getCouponValidStartTime() {
		return couponValidStartTime;
	}

	public void setCouponValidStartTime(Long couponValidStartTime) {
		this.couponValidStartTime = couponValidStartTime;
	}

	/**
	 * Both bounds are Long milliseconds; compare them against a millisecond clock only after a
	 * null check.
	 */
	public Long getCouponValidEndTime() {
		return couponValidEndTime;
	}

	public void setCouponValidEndTime(Long couponValidEndTime) {
		this.couponValidEndTime = couponValidEndTime;
	}
}
