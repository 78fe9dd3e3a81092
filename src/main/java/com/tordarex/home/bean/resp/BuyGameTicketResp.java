/*
 * Purchase answer that adds the created order's id to BaseResp. The id is held as a String under
 * TLV tag 10.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * The order made for the ticket.
 */
public class BuyGameTicketResp extends BaseResp {

	@TLVAttribute(tag = 10)
	private String joloOrderId;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}
}
