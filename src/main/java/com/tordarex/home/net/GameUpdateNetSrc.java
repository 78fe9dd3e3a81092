/*
 * Fetches the SDK force-update configuration for the current game. The request carries only the
 * game code from JoloAccoutUtil, the reply is read as GetSdkForceUpdateConfigResp, and parseResp
 * hands back its SdkForceUpdateConfig. request() starts the exchange through the inherited
 * doRequest.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.bean.req.GetSdkForceUpdateConfigReq;
import com.tordarex.home.bean.resp.GetSdkForceUpdateConfigResp;

public class GameUpdateNetSrc extends AbstractNetSource<SdkForceUpdateConfig, GetSdkForceUpdateConfigReq, GetSdkForceUpdateConfigResp> {

    @Override
    protected GetSdkForceUpdateConfigReq getRequest() {
        GetSdkForceUpdateConfigReq req = new GetSdkForceUpdateConfigReq();
        req.setGameCode(JoloAccoutUtil.getGameCode());
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetSdkForceUpdateConfigResp.class;
    }

    @Override
    protected SdkForceUpdateConfig parseResp(GetSdkForceUpdateConfigResp resp) {
        // The embedded config is returned unchanged; no defaults are filled in here.
        return resp.getSdkForceUpdateConfig();
    }

    @Override
    public String getUrl() {
        return "https://gis.platform.example/getsdkforceupdateconfig";
    }

    public void request() {
        doRequest();
    }
}
