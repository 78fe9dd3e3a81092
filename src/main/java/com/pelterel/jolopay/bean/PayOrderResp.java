/*
 * Answers a G宝 payment with four TLV fields: the remaining balance, the platform order id, and the
 * order string with its sign. Here the order id sits under tag 11, not the tag 10 that
 * DirectPayResp and RechargeResp use.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * The result of a G宝 payment.
 */
public class PayOrderResp extends BaseResp {

	/** G宝 balance after the payment. */
	@TLVAttribute(tag = 10)
	private Integer balance;

	@TLVAttribute(tag = 11)
	private String joloOrderId;

	@TLVAttribute(tag = 12)
	private String orderString;

	@TLVAttribute(tag = 13)
	private String sign;

	public Integer getBalance() {
		return balance;
	}

	public void setBalance(Integer balance) {
		this.balance = balance;
	}

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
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
}
