/*
 * Sends the pay SDK's version as an integer under TLV tag 10 and its type under tag 11, on top of
 * BaseReq's fields, when asking for the pay channels.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Asks for the pay channels.
 */
public class GetPayChannelsReq extends BaseReq {

	@TLVAttribute(tag = 10)
	private Integer paySdkVerInt;

	@TLVAttribute(tag = 11)
	private Integer paySdkType;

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
}
