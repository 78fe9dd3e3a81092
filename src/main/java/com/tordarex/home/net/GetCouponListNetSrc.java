/*
 * Requests the coupon list for the current game code and user session and returns the reply's list
 * wrapped in CouponListData. The request carries no page, so one call covers whatever the server
 * returns.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.req.GetCouponListReq;
import com.tordarex.home.bean.resp.GetCouponListResp;

import java.util.ArrayList;

/**
 * Fetches the coupon centre's coupons for the current game and user.
 */
public class GetCouponListNetSrc extends AbstractNetSource<GetCouponListNetSrc.CouponListData, GetCouponListReq, GetCouponListResp> {

	/**
	 * Result wrapper; coupons holds the list taken from the reply in parseResp.
	 */
	public static class CouponListData extends AbstractNetData {
		public ArrayList<Coupon> coupons;
	}

	@Override
	protected GetCouponListReq getRequest() {
		GetCouponListReq req = new GetCouponListReq();
		// Game code, user code and session id are read from JoloAccoutUtil each time a request is
		// built, so a new login between calls is picked up.
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetCouponListResp.class;
	}

	@Override
	protected CouponListData parseResp(GetCouponListResp resp) {
		CouponListData data = new CouponListData();
		data.coupons = resp.getCouponList();
		return data;
	}

	@Override
	public String getUrl() {
		return "https://api.gamesdk.example/getcouponlist";
	}
}
