/*
 * Asks for the ad of the current game and user. The data is the response's SdkAdvInfo, which
 * JLSDKAdvInfoDataMgr keeps when the code is 200.
 */
package com.pelterel.account.net.datasource;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.req.GetSdkAdvInfoReq;
import com.pelterel.account.net.beans.req.GetSdkAdvInfoResp;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * Fetches the ad the SDK shows to the logged-in user of the current game.
 */
public class GetSdkAdvInfoNetSrc extends AbstractNetSource<SdkAdvInfo, GetSdkAdvInfoReq, GetSdkAdvInfoResp> {

	@Override
	protected GetSdkAdvInfoReq getRequest() {
		GetSdkAdvInfoReq req = new GetSdkAdvInfoReq();
		// The game code, user code and session are read when doRequest builds the request, not
		// when this source is made.
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetSdkAdvInfoResp.class;
	}

	@Override
	protected SdkAdvInfo parseResp(GetSdkAdvInfoResp resp) {
		// Whatever the response holds is passed on, null included.
		return resp.getSdkAdvInfo();
	}

	@Override
	public String getUrl() {
		return "https://gis.platform.example/getsdkadvinfo";
	}
}
