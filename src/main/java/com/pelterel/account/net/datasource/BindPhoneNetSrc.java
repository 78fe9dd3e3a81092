/*
 * Sends a BindPhoneReq with the current user's code and session and the given phone. bindPhone
 * stores the number and calls doRequest, which builds the request at once and posts it in the
 * background.
 */
package com.pelterel.account.net.datasource;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.beans.req.BindPhoneReq;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * Binds a phone number to the current user; the data holds only the server's code and message.
 */
public class BindPhoneNetSrc extends AbstractNetSource<AbstractNetData, BindPhoneReq, BaseResp> {

	/**
	 * getRequest reads this on the calling thread inside doRequest, so a later bindPhone does not
	 * change a request already built.
	 */
	private String phone;

	@Override
	protected BindPhoneReq getRequest() {
		BindPhoneReq req = new BindPhoneReq();
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setPhone(phone);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return BaseResp.class;
	}

	@Override
	protected AbstractNetData parseResp(BaseResp resp) {
		// Empty data; the base class fills in the response code and message before the listener
		// sees it.
		return new AbstractNetData();
	}

	@Override
	public String getUrl() {
		return "https://pas.platform.example/bindphone";
	}

	public void bindPhone(String phone) {
		this.phone = phone;
		doRequest();
	}
}
