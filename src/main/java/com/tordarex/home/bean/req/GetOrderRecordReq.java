package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

/**
 * Asks for one page of the user's orders, paid (payResult 1) or unpaid (0).
 */
public class GetOrderRecordReq {
	@TLVAttribute(tag = 1)
	private String gameCode;
	@TLVAttribute(tag = 2)
	private String usercode;
	@TLVAttribute(tag = 3)
	private String sessionid;
	@TLVAttribute(tag = 4)
	private Byte payResult;
	@TLVAttribute(tag = 5)
	private Page page;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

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
