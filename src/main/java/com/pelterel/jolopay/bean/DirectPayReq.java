package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Pays an order through a channel.
 */
public class DirectPayReq extends BaseReq {

	@TLVAttribute(tag = 10)
	private String payChannel;

	@TLVAttribute(tag = 11)
	private String orderString;

	@TLVAttribute(tag = 12)
	private String sign;

	/** Cents. */
	@TLVAttribute(tag = 13)
	private Integer amount;

	@TLVAttribute(tag = 14)
	private String cardNo;

	@TLVAttribute(tag = 15)
	private String cardPwd;

	@TLVAttribute(tag = 16)
	private String ticketNumber;

	@TLVAttribute(tag = 17)
	private String couponNumber;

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

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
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

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getCouponNumber() {
		return couponNumber;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}
}
