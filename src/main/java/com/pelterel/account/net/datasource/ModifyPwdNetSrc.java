/*
 * modifyPwd stores both passwords and calls doRequest, which reads them in getRequest together
 * with the current user's code and session.
 */
package com.pelterel.account.net.datasource;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.beans.req.ModifyPwdReq;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * Changes the current user's password; the data holds only the server's code and message.
 */
public class ModifyPwdNetSrc extends AbstractNetSource<AbstractNetData, ModifyPwdReq, BaseResp> {

	/**
	 * Set before doRequest and read at once by getRequest, so a second modifyPwd does not change a
	 * request already sent.
	 */
	private String oldPwd;
	private String newPwd;

	@Override
	protected ModifyPwdReq getRequest() {
		ModifyPwdReq req = new ModifyPwdReq();
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setOldPwd(oldPwd);
		req.setNewPwd(newPwd);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return BaseResp.class;
	}

	@Override
	protected AbstractNetData parseResp(BaseResp resp) {
		// Empty data; the base class fills in the response code and message.
		return new AbstractNetData();
	}

	@Override
	public String getUrl() {
		return "https://pas.platform.example/modifypwd";
	}

	public void modifyPwd(String oldPwd, String newPwd) {
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		doRequest();
	}
}
