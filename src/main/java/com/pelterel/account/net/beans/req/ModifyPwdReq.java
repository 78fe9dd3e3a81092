/*
 * Old and new password under tags 10 and 11; ModifyPwdNetSrc sets them as typed, together with the
 * user code and session.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Changes the current user's password. Answered with a plain BaseResp.
 */
public class ModifyPwdReq extends BaseReq {
	@TLVAttribute(tag = 10)
	private String oldPwd;
	@TLVAttribute(tag = 11)
	private String newPwd;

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
