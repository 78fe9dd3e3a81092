/*
 * Describes a game ticket the user owns, decoded by the TLV codec; its ticketNumber is the value a
 * payment request sends to spend it.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * A game ticket the user holds.
 */
public class GameTicketNumber {

	/** Sent as DirectPayReq.ticketNumber. */
	@TLVAttribute(tag = 1)
	private String ticketNumber;

	/** Worth in cents. */
	@TLVAttribute(tag = 2)
	private int realAmount;

	/** Milliseconds. */
	@TLVAttribute(tag = 3)
	private Long ticketEndTime;

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	/**
	 * A primitive int, unlike the boxed fields elsewhere, so it never returns null and stays 0
	 * unless set; 500 means 5.00.
	 */
	public int getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(int realAmount) {
		this.realAmount = realAmount;
	}

	public Long getTicketEndTime() {
		return ticketEndTime;
	}

	public void setTicketEndTime(Long ticketEndTime) {
		this.ticketEndTime = ticketEndTime;
	}
}
