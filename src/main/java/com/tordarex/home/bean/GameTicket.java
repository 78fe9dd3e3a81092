package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * A game ticket on sale in the ticket store.
 */
public class GameTicket implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Sent as BuyGameTicketReq.ticketCode. */
	@TLVAttribute(tag = 1)
	private String ticketCode;

	@TLVAttribute(tag = 2)
	private String ticketTitle;

	@TLVAttribute(tag = 3)
	private String ticketDesc;

	/** What the ticket costs, in cents. */
	@TLVAttribute(tag = 4)
	private Integer price;

	/** What the ticket is worth when paying, in cents. */
	@TLVAttribute(tag = 5)
	private Integer realAmount;

	/** Days it stays valid after purchase. */
	@TLVAttribute(tag = 6)
	private Integer validDays;

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public String getTicketTitle() {
		return ticketTitle;
	}

	public void setTicketTitle(String ticketTitle) {
		this.ticketTitle = ticketTitle;
	}

	public String getTicketDesc() {
		return ticketDesc;
	}

	public void setTicketDesc(String ticketDesc) {
		this.ticketDesc = ticketDesc;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public Integer getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(Integer realAmount) {
		this.realAmount = realAmount;
	}

	public Integer getValidDays() {
		return validDays;
	}

	public void setValidDays(Integer validDays) {
		this.validDays = validDays;
	}
}
