package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Asks for the user's latest messages. queryType 1 only asks (the unread count stays), 2 also
 * marks them seen.
 */
public class GetUserMsgReq {
	@TLVAttribute(tag = 1)
	private String gameCode;
	@TLVAttribute(tag = 2)
	private String usercode;
	@TLVAttribute(tag = 3)
	private String sessionid;
	@TLVAttribute(tag = 4)
	private Byte queryType;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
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

	public Byte getQueryType() {
		return queryType;
	}

	public void setQueryType(Byte queryType) {
		this.queryType = queryType;
	}
}
