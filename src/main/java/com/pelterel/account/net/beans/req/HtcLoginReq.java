package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Signs in with an HTC account.
 */
public class HtcLoginReq {

	@TLVAttribute(tag = 1)
	private String accountId;

	@TLVAttribute(tag = 2)
	private String accountName;

	@TLVAttribute(tag = 3)
	private String appEmail;

	@TLVAttribute(tag = 4)
	private String appToken;

	@TLVAttribute(tag = 5)
	private String gameCode;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAppEmail() {
		return appEmail;
	}

	public void setAppEmail(String appEmail) {
		this.appEmail = appEmail;
	}

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
