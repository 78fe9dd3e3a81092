package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Changes the current user's password. Answered with a plain BaseResp.
 */
public class ModifyPwdReq {
	@TLVAttribute(tag = 1)
	private String usercode;
	@TLVAttribute(tag = 2)
	private String sessionid;
	@TLVAttribute(tag = 3)
	private String oldPwd;
	@TLVAttribute(tag = 4)
	private String newPwd;

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
