package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Base of the payment requests: the channel, the game's order, the amount and a card's number and
 * password. Tags 10 to 14; subclasses use tags from 20 up.
 */
public class PayReq extends BaseReq {

	@TLVAttribute(tag = 10)
	private String payChannel;

	@TLVAttribute(tag = 11)
	private String orderString;

	@TLVAttribute(tag = 12)
	private Integer amount;

	@TLVAttribute(tag = 13)
	private String cardNo;

	@TLVAttribute(tag = 14)
	private String cardPwd;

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
}
