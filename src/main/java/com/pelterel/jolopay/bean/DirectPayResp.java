/*
 * Adds one TLV field to BaseResp: the platform order id made for a channel payment, under tag 10,
 * the same name and tag CheckOrderReq sends.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * The order made for a payment.
 */
public class DirectPayResp extends BaseResp {

	@TLVAttribute(tag = 10)
	private String joloOrderId;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}
}
