package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Asks for the pay channels.
 */
public class GetPayChannelsReq {

	@TLVAttribute(tag = 1)
	private Integer paySdkVerInt;

	@TLVAttribute(tag = 2)
	private Integer paySdkType;

	@TLVAttribute(tag = 3)
	private String userAgent;

	@TLVAttribute(tag = 4)
	private String usercode;

	@TLVAttribute(tag = 5)
	private String sessionid;

	public Integer getPaySdkVerInt() {
		return paySdkVerInt;
	}

	public void setPaySdkVerInt(Integer paySdkVerInt) {
		this.paySdkVerInt = paySdkVerInt;
	}

	public Integer getPaySdkType() {
		return paySdkType;
	}

	public void setPaySdkType(Integer paySdkType) {
		this.paySdkType = paySdkType;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
