package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Asks for the user's latest messages. queryType 1 only asks (the unread count stays), 2 also
 * marks them seen.
 */
public class GetUserMsgReq extends BaseReq {
	@TLVAttribute(tag = 10)
	private Byte queryType;

	public Byte getQueryType() {
		return queryType;
	}

	public void setQueryType(Byte queryType) {
		this.queryType = queryType;
	}
}
