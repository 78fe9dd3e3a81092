/*
 * Fetches the list of games in which coupons cannot be used and returns only that list.
 * getUnavailableGameList starts the inherited doRequest.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.TicketUnavailableGameListData;
import com.tordarex.home.bean.req.GetCouponGameReq;
import com.tordarex.home.bean.resp.GetCouponGameResp;

public class TicketUnavailableGameListNetSrc extends AbstractNetSource<TicketUnavailableGameListData,GetCouponGameReq,GetCouponGameResp>{

	@Override
	protected GetCouponGameReq getRequest() {
		// The request carries no user, session or game fields, unlike the other ticket requests.
		return new GetCouponGameReq();
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetCouponGameResp.class;
	}

	@Override
	protected TicketUnavailableGameListData parseResp(GetCouponGameResp resp) {
		TicketUnavailableGameListData unavailableGameListData = new TicketUnavailableGameListData();
		// Response code and message are not copied, so callers see only the game list.
		unavailableGameListData.unavailableGames = resp.getUnavailableGamesList();
		return unavailableGameListData;
	}

	@Override
	public String getUrl() {
		return "https://api.gamesdk.example/getcoupongameconfig";
	}


	public void getUnavailableGameList(){
		doRequest();
	}

}
