package com.pelterel.fd.codec.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Base of every request: what identifies the game, client, user and session. Subclasses use tags
 * from 10 up; a field a request does not set stays off the wire.
 */
public class BaseReq {

	@TLVAttribute(tag = 1)
	private String gameCode;

	@TLVAttribute(tag = 2)
	private String userAgent;

	@TLVAttribute(tag = 3)
	private String usercode;

	@TLVAttribute(tag = 4)
	private String sessionid;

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
}
