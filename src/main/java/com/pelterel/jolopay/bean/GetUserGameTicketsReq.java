package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Asks for the game tickets the user holds for this game (the 6_TICKET pay dialog).
 */
public class GetUserGameTicketsReq {
	@TLVAttribute(tag = 1)
	private String userAgent;
	@TLVAttribute(tag = 2)
	private String usercode;
	@TLVAttribute(tag = 3)
	private String sessionid;
	@TLVAttribute(tag = 4)
	private String gameCode;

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

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
