/*
 * Requests the user's coupons of one status a page at a time and returns the coupon list with the
 * total count. getRequest asks for the page after pageBean.pageIndex, parseResp stores the reply's
 * page into pageBean, and hasNextPage reads it. reload resets pageBean before requesting.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetUserCouponReq;
import com.tordarex.home.bean.resp.GetUserCouponResp;

/**
 * Pages through the user's usable (status 1) or no longer usable (status 2) coupons, with their
 * total: reload() asks for the first page, doRequest() for the page after the last one received.
 */
public class GetUserCouponNetSrc extends AbstractNetSource<CouponNumberData, GetUserCouponReq, GetUserCouponResp> {

	/**
	 * Sent with every request to select which coupons the server lists.
	 */
	private final byte couponStatus;
	private PageBean pageBean = new PageBean();

	public GetUserCouponNetSrc(byte couponStatus) {
		this.couponStatus = couponStatus;
	}

	@Override
	protected GetUserCouponReq getRequest() {
		GetUserCouponReq req = new GetUserCouponReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setCouponStatus(couponStatus);
		Page page = PageBean.convertToNetPage(pageBean);
		// A fresh or reset pageBean has index 0, so this asks for page 1.
		page.setPageIndex(pageBean.pageIndex + 1);
		req.setPage(page);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetUserCouponResp.class;
	}

	@Override
	protected CouponNumberData parseResp(GetUserCouponResp resp) {
		CouponNumberData data = new CouponNumberData();
		data.myCouponNumberList = resp.getCouponNumberList();
		// totalNumber is copied only when the reply has one; otherwise the field keeps the default
		// CouponNumberData gives it.
		if (resp.getTotalNumber() != null) {
			data.totalNumber = resp.getTotalNumber();
		}
		pageBean.setPage(resp.getPage());
		return data;
	}

	@Override
	public String getUrl() {
		return "https://api.gamesdk.example/getusercoupons";
	}

	public boolean hasNextPage() {
		return pageBean.hasNext();
	}

	/** Fetches the first page again. */
	public void reload() {
		pageBean.reset();
		doRequest();
	}
}
