/*
 * Nested TLV element of GetPayAccountResp holding a single value, the G宝 balance, under tag 1.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * The user's G宝 account.
 */
public class PayAccount {

	/** G宝 balance. */
	@TLVAttribute(tag = 1)
	private Integer balance;

	public Integer getBalance() {
		return balance;
	}

	public void setBalance(Integer balance) {
		this.balance = balance;
	}
}
