/*
 * Adds one SdkAdvInfo under tag 10 to the base response; GetSdkAdvInfoNetSrc passes it on as its
 * data.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class GetSdkAdvInfoResp extends BaseResp {
	@TLVAttribute(tag = 10)
	private SdkAdvInfo sdkAdvInfo;

	public SdkAdvInfo getSdkAdvInfo() {
		return sdkAdvInfo;
	}

	public void setSdkAdvInfo(SdkAdvInfo sdkAdvInfo) {
		this.sdkAdvInfo = sdkAdvInfo;
	}
}
