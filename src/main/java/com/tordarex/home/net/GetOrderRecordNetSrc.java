/*
 * Requests the user's order records filtered by payResult, one page per call, and keeps a PageBean
 * between calls. getRequest asks for the page after pageBean.pageIndex, parseResp stores the
 * reply's page back into pageBean, and hasNextPage reads it. reload resets pageBean before
 * requesting, so the next page asked for is 1 again.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.OrderRecordData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetOrderRecordReq;
import com.tordarex.home.bean.resp.GetOrderRecordResp;

/**
 * Pages through the user's paid or unpaid orders: reload() asks for the first page, doRequest()
 * for the page after the last one received.
 */
public class GetOrderRecordNetSrc extends AbstractNetSource<OrderRecordData, GetOrderRecordReq, GetOrderRecordResp> {

	/**
	 * Sent unchanged with every request; the caller's value picks which orders the server lists.
	 */
	private final byte payResult;
	private PageBean pageBean = new PageBean();

	public GetOrderRecordNetSrc(byte payResult) {
		this.payResult = payResult;
	}

	@Override
	protected GetOrderRecordReq getRequest() {
		GetOrderRecordReq req = new GetOrderRecordReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setPayResult(payResult);
		Page page = PageBean.convertToNetPage(pageBean);
		// A fresh or reset pageBean has pageIndex 0, so the first request asks for page 1; after a
		// reply whose page index is 1, the next request asks for 2.
		page.setPageIndex(pageBean.pageIndex + 1);
		req.setPage(page);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetOrderRecordResp.class;
	}

	@Override
	protected OrderRecordData parseResp(GetOrderRecordResp resp) {
		OrderRecordData data = new OrderRecordData();
		data.orderRecords = resp.getOrderRecordList();
		pageBean.setPage(resp.getPage());
		return data;
	}

	@Override
	public String getUrl() {
		return "https://api.gamesdk.example/getorderrecords";
	}

	public boolean hasNextPage() {
		return pageBean.hasNext();
	}

	public void reload() {
		pageBean.reset();
		doRequest();
	}
}
