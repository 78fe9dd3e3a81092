package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Asks for one gift.
 */
public class GetGameGiftDetailReq {

	@TLVAttribute(tag = 1)
	private String gameCode;

	@TLVAttribute(tag = 2)
	private String sessionid;

	@TLVAttribute(tag = 3)
	private String gameGiftCode;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getGameGiftCode() {
		return gameGiftCode;
	}

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}
}
