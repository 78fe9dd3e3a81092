/*
 * Fetches the details of one game gift. getGameGiftDetail stores the gift code and then calls
 * doRequest. getRequest sends that code together with the game code and session id from
 * JoloAccoutUtil. parseResp wraps the returned GameGift in a GameGiftBean inside a
 * GetGameGiftDetailData.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftDetailData;
import com.tordarex.home.bean.req.GetGameGiftDetailReq;
import com.tordarex.home.bean.resp.GetGameGiftDetailResp;

public class GetGameGiftDetailNetSrc extends AbstractNetSource<GetGameGiftDetailData, GetGameGiftDetailReq, GetGameGiftDetailResp> {

    private String gameGiftCode;

    @Override
    protected GetGameGiftDetailReq getRequest() {
        GetGameGiftDetailReq request = new GetGameGiftDetailReq();
        request.setGameCode(JoloAccoutUtil.getGameCode());
        request.setSessionid(JoloAccoutUtil.getSessionId());
        request.setGameGiftCode(gameGiftCode);
        return request;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameGiftDetailResp.class;
    }

    @Override
    protected GetGameGiftDetailData parseResp(GetGameGiftDetailResp resp) {
        GetGameGiftDetailData data = new GetGameGiftDetailData();
        GameGift gameGift = resp.getGameGift();
        // The raw GameGift is wrapped in a GameGiftBean before it reaches the caller.
        data.gameGift = new GameGiftBean(gameGift);
        return data;
    }

    @Override
    public String getUrl() {
        return "https://gis.platform.example/getgamegiftdetail";
    }

    public void getGameGiftDetail(String gameGiftCode) {
        // The code has to be stored before doRequest because getRequest reads it from this field;
        // each later call overwrites it.
        this.gameGiftCode = gameGiftCode;
        doRequest();
    }

}
