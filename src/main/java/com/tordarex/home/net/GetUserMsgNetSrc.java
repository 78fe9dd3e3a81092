/*
 * Requests the current user's messages for one query type, using the game code, user code and
 * session id read at request time. queryType is fixed per instance, and the decoded reply is the
 * result.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.req.GetUserMsgReq;
import com.tordarex.home.bean.resp.GetUserMsgResp;

/**
 * Fetches the current user's latest messages and unread count; see GetUserMsgReq for the query
 * type.
 */
public class GetUserMsgNetSrc extends AbstractNetSource<GetUserMsgResp, GetUserMsgReq, GetUserMsgResp> {

	private final byte queryType;

	public GetUserMsgNetSrc(byte queryType) {
		this.queryType = queryType;
	}

	@Override
	protected GetUserMsgReq getRequest() {
		GetUserMsgReq req = new GetUserMsgReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setQueryType(queryType);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetUserMsgResp.class;
	}

	@Override
	protected GetUserMsgResp parseResp(GetUserMsgResp resp) {
		// No conversion step: callers read messages and counts straight from the response bean.
		return resp;
	}

	@Override
	public String getUrl() {
		return "https://api.gamesdk.example/getusermsg";
	}
}
