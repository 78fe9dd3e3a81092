package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Asks for an order's details and the user's coupons for it.
 */
public class GetOrderDetailsReq extends BaseReq {

	/** Cents. */
	@TLVAttribute(tag = 10)
	private Integer amount;

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}
}
