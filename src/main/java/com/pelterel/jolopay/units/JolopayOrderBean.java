package com.pelterel.jolopay.units;

import com.pelterel.jolopay.bean.CouponNumber;

import java.util.ArrayList;

/**
 * An order's details and the user's coupons for it (GetGoodsDataNetSrc).
 */
public class JolopayOrderBean {
	public short couponsAvailable;
	public String couponNumber;
	public String orderDetails;
	public ArrayList<CouponNumber> myCouponNumberList;
	public Integer defaultCouponAmount;
	public Integer usableCouponQuantity;
}
