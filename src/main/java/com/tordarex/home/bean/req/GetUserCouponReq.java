package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

/**
 * Asks for one page of the user's coupons: usable (couponStatus 1) or no longer usable (2).
 */
public class GetUserCouponReq {
	@TLVAttribute(tag = 1)
	private String gameCode;
	@TLVAttribute(tag = 2)
	private String usercode;
	@TLVAttribute(tag = 3)
	private String sessionid;
	@TLVAttribute(tag = 4)
	private Byte couponStatus;
	@TLVAttribute(tag = 5)
	private Page page;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getUsercode() {
		return usercode;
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

	public Byte getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(Byte couponStatus) {
		this.couponStatus = couponStatus;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
