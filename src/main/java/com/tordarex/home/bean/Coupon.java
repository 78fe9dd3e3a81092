/*
 * Describes one coupon on offer in the coupon centre, decoded by the TLV codec from tags 1 to 10.
 * Every field is a boxed type, so any tag the server leaves out reads back as null, and callers
 * must check before unboxing. Amounts are in cents, so a deductionAmount of 1000 is 10.00. The
 * show window is in milliseconds.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * A coupon of the coupon centre.
 */
public class Coupon {

	/**
	 * Numeric key of the coupon; as a Long it is null when tag 1 was absent.
	 */
	@TLVAttribute(tag = 1)
	private Long couponCode;

	@TLVAttribute(tag = 2)
	private String couponTitle;

	/**
	 * The field and its getter and setter keep the spelling coupontInstructions, and CouponNumber
	 * uses the same spelling, so rename them together or not at all.
	 */
	@TLVAttribute(tag = 3)
	private String coupontInstructions;

	/** 2: no threshold; otherwise fullAmount applies. */
	@TLVAttribute(tag = 4)
	private Short couponType;

	/** Cents. */
	@TLVAttribute(tag = 5)
	private Integer fullAmount;

	/** Cents. */
	@TLVAttribute(tag = 6)
	private Integer deductionAmount;

	@TLVAttribute(tag = 7)
	private Integer couponRemainNum;

	/** Milliseconds. */
	@TLVAttribute(tag = 8)
	private Long couponShowStartTime;

	/** Milliseconds. */
	@TLVAttribute(tag = 9)
	private Long couponShowEndTime;

	/** 1 can be claimed, 2 claimed, 3 none left. */
	@TLVAttribute(tag = 10)
	private Short receiveType;

	/**
	 * Returns the code as decoded, possibly null; unboxing it straight into a long throws
	 * NullPointerException when tag 1 was absent.
	 */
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

	public Integer getCouponRemainNum() {
		return couponRemainNum;
	}

	public void setCouponRemainNum(Integer couponRemainNum) {
		this.couponRemainNum = couponRemainNum;
	}

	/**
	 * Start and end of the show window; either may be null, so check both before comparing them
	 * with a current time.
	 */
	public Long getCouponShowStartTime() {
		return couponShowStartTime;
	}

	public void setCouponShowStartTime(Long couponShowStartTime) {
		this.couponShowStartTime = couponShowStartTime;
	}

	public Long getCouponShowEndTime() {
		return couponShowEndTime;
	}

	public void setCouponShowEndTime(Long couponShowEndTime) {
		this.couponShowEndTime = couponShowEndTime;
	}

	/**
	 * Returns 1, 2 or 3 as the field comment lists, or null. Compare shortValue() after a null
	 * check, because == between two boxed Shorts compares references and is only reliable inside
	 * the small cached range.
	 */
	public Short getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(Short receiveType) {
		this.receiveType = receiveType;
	}
}
