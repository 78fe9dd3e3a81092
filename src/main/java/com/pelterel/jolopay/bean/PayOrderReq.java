package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Pays an order with G宝.
 */
public class PayOrderReq extends BaseReq {

	@TLVAttribute(tag = 10)
	private String payChannel;

	@TLVAttribute(tag = 11)
	private String orderString;

	@TLVAttribute(tag = 12)
	private String sign;

	@TLVAttribute(tag = 13)
	private String cardNo;

	@TLVAttribute(tag = 14)
	private String cardPwd;

	/** Cents. */
	@TLVAttribute(tag = 15)
	private Integer amount;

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
