/*
 * Fetches the goods of one game gift. getGameGiftGoods stores the gift code and calls doRequest,
 * getRequest builds the request from that code and the session id, and parseResp puts the returned
 * GameGift into a GetGameGiftGoodsData.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GetGameGiftGoodsData;
import com.tordarex.home.bean.req.GetGameGiftGoodsReq;
import com.tordarex.home.bean.resp.GetGameGiftGoodsResp;

public class GetGameGiftGoodsNetSrc extends AbstractNetSource<AbstractNetData, GetGameGiftGoodsReq, GetGameGiftGoodsResp> {

    private String gameGiftCode;

    @Override
    protected GetGameGiftGoodsReq getRequest() {
        // Unlike the gift-detail request, only the gift code and session id are sent; no game code
        // is set.
        GetGameGiftGoodsReq request = new GetGameGiftGoodsReq();
        request.setGameGiftCode(gameGiftCode);
        request.setSessionid(JoloAccoutUtil.getSessionId());
        return request;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameGiftGoodsResp.class;
    }

    @Override
    protected AbstractNetData parseResp(GetGameGiftGoodsResp resp) {
        GetGameGiftGoodsData data = new GetGameGiftGoodsData();
        // The raw GameGift is stored without wrapping. The result is declared as AbstractNetData,
        // so callers cast it to GetGameGiftGoodsData to reach the gift.
        data.gameGift = resp.getGameGift();
        return data;
    }

    @Override
    public String getUrl() {
        return "https://gis.platform.example/getgamegiftgoods";
    }

    public void getGameGiftGoods(String gameGiftCode) {
        this.gameGiftCode = gameGiftCode;
        doRequest();
    }
}
