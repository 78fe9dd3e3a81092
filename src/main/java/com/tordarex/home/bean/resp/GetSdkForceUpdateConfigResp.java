/*
 * Response that carries the SdkForceUpdateConfig, the game's update settings, under TLV tag 10. It
 * holds no list or page, only that one object, which is null until decoded or set.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.SdkForceUpdateConfig;

/**
 * The game's update configuration.
 */
public class GetSdkForceUpdateConfigResp extends BaseResp {

	@TLVAttribute(tag = 10)
	private SdkForceUpdateConfig sdkForceUpdateConfig;

	public SdkForceUpdateConfig getSdkForceUpdateConfig() {
		return sdkForceUpdateConfig;
	}

	public void setSdkForceUpdateConfig(SdkForceUpdateConfig sdkForceUpdateConfig) {
		this.sdkForceUpdateConfig = sdkForceUpdateConfig;
	}
}
