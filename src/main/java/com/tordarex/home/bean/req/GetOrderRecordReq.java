package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

/**
 * Asks for one page of the user's orders, paid (payResult 1) or unpaid (0).
 */
public class GetOrderRecordReq extends BaseReq {
	@TLVAttribute(tag = 10)
	private Byte payResult;
	@TLVAttribute(tag = 11)
	private Page page;

	public Byte getPayResult() {
		return payResult;
	}

	public void setPayResult(Byte payResult) {
		this.payResult = payResult;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
