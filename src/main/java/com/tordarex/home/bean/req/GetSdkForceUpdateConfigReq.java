package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Asks for the game's update configuration.
 */
public class GetSdkForceUpdateConfigReq {

	@TLVAttribute(tag = 1)
	private String gameCode;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
