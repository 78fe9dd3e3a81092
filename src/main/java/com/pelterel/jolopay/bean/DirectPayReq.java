/*
 * Extends PayReq's channel, order, amount and card fields with a sign, a ticket number and a
 * coupon number under TLV tags 20 to 22, the range PayReq leaves to subclasses.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Pays an order through a channel.
 */
public class DirectPayReq extends PayReq {

	@TLVAttribute(tag = 20)
	private String sign;

	@TLVAttribute(tag = 21)
	private String ticketNumber;

	@TLVAttribute(tag = 22)
	private String couponNumber;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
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
