/*
 * Adds only a sign, under TLV tag 20, to PayReq's fields for a G宝 payment.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Pays an order with G宝.
 */
public class PayOrderReq extends PayReq {

	@TLVAttribute(tag = 20)
	private String sign;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
