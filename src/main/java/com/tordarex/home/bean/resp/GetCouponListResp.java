/*
 * Response that carries a list of Coupon items under TLV tag 10. Unlike the paged record responses
 * in this package, it has no Page field.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Coupon;

import java.util.ArrayList;

public class GetCouponListResp extends BaseResp {
	@TLVAttribute(tag = 10)
	private ArrayList<Coupon> couponList;

	public ArrayList<Coupon> getCouponList() {
		return couponList;
	}

	public void setCouponList(ArrayList<Coupon> couponList) {
		this.couponList = couponList;
	}
}
