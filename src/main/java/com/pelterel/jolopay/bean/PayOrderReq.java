package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Pays an order with G宝.
 */
public class PayOrderReq {

	@TLVAttribute(tag = 1)
	private String userAgent;

	@TLVAttribute(tag = 2)
	private String usercode;

	@TLVAttribute(tag = 3)
	private String sessionid;

	@TLVAttribute(tag = 4)
	private String payChannel;

	@TLVAttribute(tag = 5)
	private String orderString;

	@TLVAttribute(tag = 6)
	private String sign;

	@TLVAttribute(tag = 7)
	private String cardNo;

	@TLVAttribute(tag = 8)
	private String cardPwd;

	/** Cents. */
	@TLVAttribute(tag = 9)
	private Integer amount;

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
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

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public String getOrderString() {
		return orderString;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}
}
