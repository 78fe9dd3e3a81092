package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Claims a coupon of the coupon centre.
 */
public class ReceiveCouponReq {

	@TLVAttribute(tag = 1)
	private String usercode;

	@TLVAttribute(tag = 2)
	private String sessionid;

	@TLVAttribute(tag = 3)
	private String gameCode;

	@TLVAttribute(tag = 4)
	private Long couponCode;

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

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public Long getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(Long couponCode) {
		this.couponCode = couponCode;
	}
}
