package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Binds a phone number to the current user. Answered with a plain BaseResp.
 */
public class BindPhoneReq extends BaseReq {
	@TLVAttribute(tag = 10)
	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
