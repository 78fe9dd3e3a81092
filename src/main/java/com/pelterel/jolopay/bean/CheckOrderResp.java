/*
 * Adds two TLV fields to BaseResp for an order-result answer: the order string under tag 10 and
 * its sign under tag 11. Getters and setters only; no sign is checked here.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * An order's result (code 200 when paid).
 */
public class CheckOrderResp extends BaseResp {

	@TLVAttribute(tag = 10)
	private String orderString;

	@TLVAttribute(tag = 11)
	private String sign;

	public String getOrderString() {
		return orderString;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
