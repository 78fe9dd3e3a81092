/*
 * Holds one of the user's orders as the TLV codec decodes it, and is Serializable so a record can
 * be passed along as a whole object. OrderRecordData lists these a page at a time, and the paid
 * and unpaid lists are fetched separately through GetOrderRecordReq's payResult. amount and
 * realAmount are both in cents: an amount of 1000 with a realAmount of 800 means 2.00 was taken
 * off.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * One order of the user (my orders).
 */
public class OrderRecord implements Serializable {

	/**
	 * Fixed version for Java serialization; changing it makes records serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The order's id; CancelOrderReq sends this same value under its tag 10.
	 */
	@TLVAttribute(tag = 1)
	private String joloOrderId;

	@TLVAttribute(tag = 2)
	private String gameName;

	@TLVAttribute(tag = 3)
	private String gameIconSmall;

	@TLVAttribute(tag = 4)
	private String productName;

	@TLVAttribute(tag = 5)
	private String recordDetails;

	/** Order amount, cents. */
	@TLVAttribute(tag = 6)
	private Integer amount;

	/** Amount after discount, cents. */
	@TLVAttribute(tag = 7)
	private Integer realAmount;

	@TLVAttribute(tag = 8)
	private String payChannelName;

	/** Milliseconds. */
	@TLVAttribute(tag = 9)
	private Long orderDate;

	/** 1 paid, anything else unpaid. */
	@TLVAttribute(tag = 10)
	private Byte payResult;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRecordDetails() {
		return recordDetails;
	}

	public void setRecordDetails(String recordDetails) {
		this.recordDetails = recordDetails;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public Integer getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(Integer realAmount) {
		this.realAmount = realAmount;
	}

	public String getPayChannelName() {
		return payChannelName;
	}

	public void setPayChannelName(String payChannelName) {
		this.payChannelName = payChannelName;
	}

	public Long getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Long orderDate) {
		this.orderDate = orderDate;
	}

	/**
	 * Only the value 1 means paid, while null, 0 and any other byte count as unpaid, so compare
	 * byteValue() after a null check.
	 */
	public Byte getPayResult() {
		return payResult;
	}

	public void setPayResult(Byte payResult) {
		this.payResult = payResult;
	}
}
