/*
 * Asks to cancel one of the user's orders by sending that order's OrderRecord joloOrderId under
 * tag 10.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class CancelOrderReq extends BaseReq {
	@TLVAttribute(tag = 10)
	private String joloOrderId;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}
}
