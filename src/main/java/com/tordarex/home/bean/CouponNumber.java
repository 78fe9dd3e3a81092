package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * A coupon the user holds (my coupons).
 */
public class CouponNumber {

	/** This held coupon's number. */
	@TLVAttribute(tag = 1)
	private String couponNumber;

	@TLVAttribute(tag = 2)
	private Long couponCode;

	@TLVAttribute(tag = 3)
	private String couponTitle;

	@TLVAttribute(tag = 4)
	private String coupontInstructions;

	/** 2: no threshold; otherwise fullAmount applies. */
	@TLVAttribute(tag = 5)
	private Short couponType;

	/** Cents. */
	@TLVAttribute(tag = 6)
	private Integer fullAmount;

	/** Cents. */
	@TLVAttribute(tag = 7)
	private Integer deductionAmount;

	/** Milliseconds. */
	@TLVAttribute(tag = 8)
	private Long couponValidStartTime;

	/** Milliseconds. */
	@TLVAttribute(tag = 9)
	private Long couponValidEndTime;

	/** 1 usable, 2 used, 3 expired. */
	@TLVAttribute(tag = 10)
	private Byte couponStatus;

	public String getCouponNumber() {
		return couponNumber;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	public Long getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(Long couponCode) {
		this.couponCode = couponCode;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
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

	public Long getCouponValidEndTime() {
		return couponValidEndTime;
	}

	public void setCouponValidEndTime(Long couponValidEndTime) {
		this.couponValidEndTime = couponValidEndTime;
	}

	public Byte getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(Byte couponStatus) {
		this.couponStatus = couponStatus;
	}
}
