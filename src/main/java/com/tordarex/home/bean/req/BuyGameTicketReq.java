package com.tordarex.home.bean.req;

import com.pelterel.jolopay.bean.PayReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Buys a game ticket (recharge screen in ticket mode).
 */
public class BuyGameTicketReq extends PayReq {

	/** GameTicket.ticketCode. */
	@TLVAttribute(tag = 20)
	private String ticketCode;

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
}
