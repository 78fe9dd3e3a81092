package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Binds a phone number to the current user. Answered with a plain BaseResp.
 */
public class BindPhoneReq {
	@TLVAttribute(tag = 1)
	private String usercode;
	@TLVAttribute(tag = 2)
	private String sessionid;
	@TLVAttribute(tag = 3)
	private String phone;

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
