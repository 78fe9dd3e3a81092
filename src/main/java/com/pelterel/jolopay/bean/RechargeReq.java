package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Recharges G宝 through a channel.
 */
public class RechargeReq extends PayReq {

	/** 2 for a ticket recharge. */
	@TLVAttribute(tag = 20)
	private Byte rechargeType;

	public Byte getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(Byte rechargeType) {
		this.rechargeType = rechargeType;
	}
}
