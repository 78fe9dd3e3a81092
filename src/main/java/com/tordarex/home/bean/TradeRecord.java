/*
 * Holds one entry of the user's trade history, decoded by the TLV codec from tags 1 to 7;
 * GetTradeRecordReq asks for these a page at a time. recordType picks which kind of entry it is,
 * and the game and channel fields describe where it took place.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * One trade record (BusinessRecordActivity).
 */
public class TradeRecord {

	/** 1 pay, 2 recharge, 3 exchange, 4 ticket. */
	@TLVAttribute(tag = 1)
	private Byte recordType;

	/** Cents. */
	@TLVAttribute(tag = 2)
	private Integer amount;

	/** Cents. */
	@TLVAttribute(tag = 3)
	private Integer realAmount;

	/** Milliseconds. */
	@TLVAttribute(tag = 4)
	private Long orderDate;

	@TLVAttribute(tag = 5)
	private String gameIconSmall;

	@TLVAttribute(tag = 6)
	private String gameName;

	@TLVAttribute(tag = 7)
	private String payChannelName;

	/**
	 * Returns the type byte or null; values outside 1 to 4 have no meaning listed here, so a
	 * reader needs a default case.
	 */
	public Byte getRecordType() {
		return recordType;
	}

	public void setRecordType(Byte recordType) {
		this.recordType = recordType;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	/**
	 * Both amounts are in cents, so an amount of 600 with a realAmount of 500 reads as 6.00 and
	 * 5.00.
	 */
	public Integer getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(Integer realAmount) {
		this.realAmount = realAmount;
	}

	public Long getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Long orderDate) {
		this.orderDate = orderDate;
	}

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getPayChannelName() {
		return payChannelName;
	}

	public void setPayChannelName(String payChannelName) {
		this.payChannelName = payChannelName;
	}
}
