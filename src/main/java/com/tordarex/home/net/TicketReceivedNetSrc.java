/*
 * Sends a coupon-claim request for the current user and reduces the reply to its response code and
 * message. The caller passes a coupon code to receivedTicket, which stores it and starts the
 * inherited doRequest. The overrides supply the request body, the response class to decode, the
 * endpoint and the parsing step.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.req.ReceiveCouponReq;
import com.tordarex.home.bean.resp.ReceiveCouponResp;

public class TicketReceivedNetSrc extends AbstractNetSource<AbstractNetData,ReceiveCouponReq,ReceiveCouponResp>{

	private static final String TAG = TicketReceivedNetSrc.class.getSimpleName();

	/**
	 * Set by receivedTicket and read by getRequest, so the code must be stored before doRequest
	 * runs; it holds the code of the most recent claim.
	 */
	private long couponCode;

	@Override
	protected ReceiveCouponReq getRequest() {
		ReceiveCouponReq req = new ReceiveCouponReq();
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setCouponCode(couponCode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return ReceiveCouponResp.class;
	}

	@Override
	protected AbstractNetData parseResp(ReceiveCouponResp resp) {
		AbstractNetData receiveTicketData = new AbstractNetData();
		receiveTicketData.reponseCode = resp.getResponseCode();
		receiveTicketData.responseMsg = resp.getResponseMsg();
		return receiveTicketData;
	}

	@Override
	public String getUrl() {
		return "https://api.gamesdk.example/receivecoupon";
	}

	public void receivedTicket(long couponCode){
		this.couponCode = couponCode;
		doRequest();
	}


}
