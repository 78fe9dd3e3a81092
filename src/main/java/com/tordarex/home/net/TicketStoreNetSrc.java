/*
 * Fetches pages of tickets on sale for the current game and keeps the server's paging state
 * between calls. request starts again from the reset paging state, while requestMore continues
 * from the stored page. hasMoreNext tells the caller whether another page exists, and both request
 * paths share the same pageBean.
 */
package com.tordarex.home.net;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.TicketStoreData;
import com.tordarex.home.bean.req.GetGameTicketSaleReq;
import com.tordarex.home.bean.resp.GetGameTicketSaleResp;

public class TicketStoreNetSrc extends AbstractNetSource<TicketStoreData,GetGameTicketSaleReq,GetGameTicketSaleResp>{

	/**
	 * Paging state shared by every request; parseResp overwrites it with the page the server
	 * returned.
	 */
	private PageBean pageBean = new PageBean();


	@Override
	protected GetGameTicketSaleReq getRequest() {
		GetGameTicketSaleReq req = new GetGameTicketSaleReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setUsercode(UserBean.getUsercode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		Page page = PageBean.convertToNetPage(pageBean);
		// Asks for the page after the stored one, so a stored index of 2 makes this request ask
		// for page 3.
		page.setPageIndex(page.getPageIndex()+1);
		req.setPage(page);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameTicketSaleResp.class;
	}

	@Override
	protected TicketStoreData parseResp(GetGameTicketSaleResp resp) {
		TicketStoreData ticketStoreData = new TicketStoreData();
		// A null response yields an empty result and leaves the paging state unchanged, so the
		// next requestMore asks for the same page again.
		if (resp != null) {
			pageBean.setPage(resp.getPage());
			ticketStoreData.gameTickets = resp.getGameTicketList();
			ticketStoreData.reponseCode = resp.getResponseCode();
			ticketStoreData.responseMsg = resp.getResponseMsg();
		}
		return ticketStoreData;
	}

	@Override
	public String getUrl() {
		return "https://api.gamesdk.example/getgameticketsale";
	}

	public boolean hasMoreNext(){
		return pageBean.hasNext();
	}

	public void request(){
		pageBean.reset();
		doRequest();
	}

	public void requestMore(){
		doRequest();
	}




}
