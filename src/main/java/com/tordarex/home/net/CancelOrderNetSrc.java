/*
 * Sends a cancel request for one order id, signed with the logged-in user's code and session id,
 * and reports the outcome with an empty data object. cancelOrder stores the id and then calls
 * doRequest. The other overrides supply the request, the response class, the parse step and the
 * URL to AbstractNetSource.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.req.CancelOrderReq;
import com.tordarex.home.bean.resp.CancelOrderResp;

/**
 * Cancels one unpaid order; the result carries only the response code and message.
 */
public class CancelOrderNetSrc extends AbstractNetSource<AbstractNetData, CancelOrderReq, CancelOrderResp> {

	/**
	 * Holds the id from the latest cancelOrder call; getRequest copies it into each request it
	 * builds.
	 */
	private String joloOrderId;

	@Override
	protected CancelOrderReq getRequest() {
		CancelOrderReq req = new CancelOrderReq();
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setJoloOrderId(joloOrderId);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return CancelOrderResp.class;
	}

	@Override
	protected AbstractNetData parseResp(CancelOrderResp resp) {
		return new AbstractNetData();
	}

	@Override
	public String getUrl() {
		return "https://api.gamesdk.example/cancelorder";
	}

	public void cancelOrder(String joloOrderId) {
		this.joloOrderId = joloOrderId;
		doRequest();
	}
}
