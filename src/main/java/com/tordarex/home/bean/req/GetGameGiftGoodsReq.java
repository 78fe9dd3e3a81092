package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Claims a gift's code.
 */
public class GetGameGiftGoodsReq {

	@TLVAttribute(tag = 1)
	private String gameGiftCode;

	@TLVAttribute(tag = 2)
	private String sessionid;

	public String getGameGiftCode() {
		return gameGiftCode;
	}

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
