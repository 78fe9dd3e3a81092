/*
 * Carries the answer to an order-details query as TLV tags 10 to 15: whether coupons apply, the
 * default coupon and its deduction in cents, a text description of the order, the user's coupons
 * as a nested list and a count of usable ones. Its fields line up one to one with
 * JolopayOrderBean's, except that couponsAvailable there is a primitive short.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

/**
 * An order's details and the user's coupons for it.
 */
public class GetOrderDetailsResp extends BaseResp {

	/** Non-zero when coupons may be used for the order. */
	@TLVAttribute(tag = 10)
	private Short couponsAvailable;

	/** The coupon chosen by default. */
	@TLVAttribute(tag = 11)
	private String couponNumber;

	@TLVAttribute(tag = 12)
	private String orderDetails;

	/**
	 * Each element is decoded as a CouponNumber with its own tags 1 to 7, and each carries its own
	 * status code, so entries need not all be usable.
	 */
	@TLVAttribute(tag = 13)
	private ArrayList<CouponNumber> userCouponList;

	/** Cents. */
	@TLVAttribute(tag = 14)
	private Integer defaultCouponAmount;

	@TLVAttribute(tag = 15)
	private Integer usableCouponQuantity;

	/**
	 * Boxed Short: assigning a null value to a primitive short field unboxes it and throws
	 * NullPointerException.
	 */
	public Short getCouponsAvailable() {
		return couponsAvailable;
	}

	public void setCouponsAvailable(Short couponsAvailable) {
		this.couponsAvailable = couponsAvailable;
	}

	public String getCouponNumber() {
		return couponNumber;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	public String getOrderDetails() {
		return orderDetails;
	}

	public void setOrderDetails(String orderDetails) {
		this.orderDetails = orderDetails;
	}

	public ArrayList<CouponNumber> getUserCouponList() {
		return userCouponList;
	}

	public void setUserCouponList(ArrayList<CouponNumber> userCouponList) {
		this.userCouponList = userCouponList;
	}

	public Integer getDefaultCouponAmount() {
		return defaultCouponAmount;
	}

	public void setDefaultCouponAmount(Integer defaultCouponAmount) {
		this.defaultCouponAmount = defaultCouponAmount;
	}

	public Integer getUsableCouponQuantity() {
		return usableCouponQuantity;
	}

	public void setUsableCouponQuantity(Integer usableCouponQuantity) {
		this.usableCouponQuantity = usableCouponQuantity;
	}
}
