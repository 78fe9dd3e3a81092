package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Asks for the user's G宝 account.
 */
public class GetPayAccountReq {

	@TLVAttribute(tag = 1)
	private String userAgent;

	@TLVAttribute(tag = 2)
	private String sessionid;

	@TLVAttribute(tag = 3)
	private String usercode;

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
}
