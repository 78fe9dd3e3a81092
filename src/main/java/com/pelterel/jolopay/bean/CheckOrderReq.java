/*
 * Holds the one field of an order-result query, the platform order id, carried as TLV attribute
 * tag 10 on top of BaseReq's fields.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Asks for an order's result.
 */
public class CheckOrderReq extends BaseReq {

	@TLVAttribute(tag = 10)
	private String joloOrderId;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}
}
