/*
 * Requests the user's trade records one page per call. getRequest converts pageBean to a Page and
 * asks for the index after it. parseResp stores the reply's page back and returns the record list
 * itself as the data. hasMore reports whether pageBean expects another page; there is no reset, so
 * an instance only moves forward.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.bean.req.GetTradeRecordReq;
import com.tordarex.home.bean.resp.GetTradeRecordResp;

import java.util.ArrayList;

/**
 * Pages through the current user's trade records (pay, recharge, exchange, ticket), one page
 * further on each request.
 */
public class GetTradeRecordNetSrc extends AbstractNetSource<ArrayList<TradeRecord>, GetTradeRecordReq, GetTradeRecordResp> {

	private PageBean pageBean = new PageBean();

	@Override
	protected GetTradeRecordReq getRequest() {
		GetTradeRecordReq req = new GetTradeRecordReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		Page page = PageBean.convertToNetPage(pageBean);
		// From a fresh PageBean the converted index is 0, so the first request asks for page 1.
		page.setPageIndex(page.getPageIndex() + 1);
		req.setPage(page);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetTradeRecordResp.class;
	}

	@Override
	protected ArrayList<TradeRecord> parseResp(GetTradeRecordResp resp) {
		// A refused request carries no page, and setPage(null) keeps the paging state.
		pageBean.setPage(resp.getPage());
		return resp.getTradeRecordList();
	}

	@Override
	public String getUrl() {
		return "https://api.gamesdk.example/gettraderecord";
	}

	public boolean hasMore() {
		return pageBean.hasNext();
	}
}
