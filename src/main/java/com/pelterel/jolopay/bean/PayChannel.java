/*
 * Describes one offered pay channel as nested TLV tags 1 to 3: its id string, a discount flag and
 * the discount's text. JoloPayChannel compares ids ignoring case, so "0_gb" still counts as G宝.
 * The flag is a boxed Byte and needs a null check before comparing with 1.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * A pay channel.
 */
public class PayChannel {

	/** The channel id, e.g. "0_GB", "1_SZX", "6_TICKET". */
	@TLVAttribute(tag = 1)
	private String payChannelName;

	/** 1 when the channel offers a discount. */
	@TLVAttribute(tag = 2)
	private Byte discountSupport;

	@TLVAttribute(tag = 3)
	private String discountDesc;

	public String getPayChannelName() {
		return payChannelName;
	}

	public void setPayChannelName(String payChannelName) {
		this.payChannelName = payChannelName;
	}

	public Byte getDiscountSupport() {
		return discountSupport;
	}

	public void setDiscountSupport(Byte discountSupport) {
		this.discountSupport = discountSupport;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}
}
