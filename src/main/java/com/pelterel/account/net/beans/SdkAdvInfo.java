/*
 * Holds one WebGameEmbedAd under TLV tag 1; GetSdkAdvInfoResp carries it and JLSDKAdvInfoDataMgr
 * keeps it.
 */
package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * The SDK's ad info.
 */
public class SdkAdvInfo {

	@TLVAttribute(tag = 1)
	private WebGameEmbedAd webGameEmbedAd;

	public WebGameEmbedAd getWebGameEmbedAd() {
		return webGameEmbedAd;
	}

	public void setWebGameEmbedAd(WebGameEmbedAd webGameEmbedAd) {
		this.webGameEmbedAd = webGameEmbedAd;
	}
}
