/*
 * Pages through the current game's gift list. pageBean holds the paging state the server last
 * reported. getRequest turns it into a request Page that asks for the following index. parseResp
 * wraps each returned GameGift in a GameGiftBean and stores the response's Page back into
 * pageBean, which hasNextPage then reads. reloadGifts throws that state away so the next request
 * starts from a fresh PageBean.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftListData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetGameGiftListReq;
import com.tordarex.home.bean.resp.GetGameGiftListResp;

import java.util.ArrayList;

public class GetGameGiftListNetSrc extends AbstractNetSource<GetGameGiftListData, GetGameGiftListReq, GetGameGiftListResp> {

    private PageBean pageBean = null;

    public GetGameGiftListNetSrc() {
        pageBean = new PageBean();
    }

    public boolean hasNextPage() {
        return pageBean.hasNext();
    }

    @Override
    protected GetGameGiftListReq getRequest() {
        GetGameGiftListReq req = new GetGameGiftListReq();
        req.setGameCode(JoloAccoutUtil.getGameCode());
        req.setSessionid(JoloAccoutUtil.getSessionId());

        Page reqPage = PageBean.convertToNetPage(pageBean);
        // Example: after a response whose page reported index 2, this asks for index 3.
        reqPage.setPageIndex(pageBean.pageIndex + 1);
        req.setPage(reqPage);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameGiftListResp.class;
    }

    @Override
    protected GetGameGiftListData parseResp(GetGameGiftListResp data) {
        GetGameGiftListData giftdata = new GetGameGiftListData();
        ArrayList<GameGift> gifts = data.getGameGiftList();
        ArrayList<GameGiftBean> giftlist = new ArrayList<GameGiftBean>();
        // A null or empty gift list gives the caller an empty giftlist, never null.
        if (gifts != null && gifts.size() > 0) {
            for (GameGift gift : gifts) {
                giftlist.add(new GameGiftBean(gift));
            }
        }
        giftdata.listGameGift = giftlist;

        Page resppage = data.getPage();
        // A missing page leaves the previous paging state in place.
        if (resppage != null) {
            pageBean.setPage(resppage);
        }
        return giftdata;
    }

    @Override
    public String getUrl() {
        return "https://gis.platform.example/getgamegiftlist";
    }

    public void reloadGifts() {
        // pageBean is replaced before doRequest, so this request asks for a fresh PageBean's index
        // plus one.
        pageBean = new PageBean();
        doRequest();
    }
}
