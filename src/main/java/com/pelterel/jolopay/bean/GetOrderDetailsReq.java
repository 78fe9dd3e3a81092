package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Asks for an order's details and the user's coupons for it.
 */
public class GetOrderDetailsReq {

	@TLVAttribute(tag = 1)
	private String gameCode;

	@TLVAttribute(tag = 2)
	private String userAgent;

	@TLVAttribute(tag = 3)
	private String usercode;

	@TLVAttribute(tag = 4)
	private String sessionid;

	/** Cents. */
	@TLVAttribute(tag = 5)
	private Integer amount;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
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

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}
}
