package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Buys a game ticket (recharge screen in ticket mode).
 */
public class BuyGameTicketReq extends BaseReq {

	@TLVAttribute(tag = 10)
	private String payChannel;

	@TLVAttribute(tag = 11)
	private String orderString;

	/** Cents. */
	@TLVAttribute(tag = 12)
	private Integer amount;

	@TLVAttribute(tag = 13)
	private String cardNo;

	@TLVAttribute(tag = 14)
	private String cardPwd;

	/** GameTicket.ticketCode. */
	@TLVAttribute(tag = 15)
	private String ticketCode;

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

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
}
