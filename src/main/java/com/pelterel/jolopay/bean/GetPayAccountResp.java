/*
 * Wraps the user's PayAccount as one nested TLV field under tag 10; the balance is reached through
 * getPayAccount().getBalance().
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * The user's G宝 account.
 */
public class GetPayAccountResp extends BaseResp {

	@TLVAttribute(tag = 10)
	private PayAccount payAccount;

	public PayAccount getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(PayAccount payAccount) {
		this.payAccount = payAccount;
	}
}
