/*
 * Paged trade history, with TradeRecord items under tag 10 and their Page under tag 11. The list
 * field is null until set, so a reader that counts records must allow for null as well as for an
 * empty list.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.TradeRecord;

import java.util.ArrayList;

public class GetTradeRecordResp extends BaseResp {
	@TLVAttribute(tag = 10)
	private ArrayList<TradeRecord> tradeRecordList;
	@TLVAttribute(tag = 11)
	private Page page;

	public ArrayList<TradeRecord> getTradeRecordList() {
		return tradeRecordList;
	}

	public void setTradeRecordList(ArrayList<TradeRecord> tradeRecordList) {
		this.tradeRecordList = tradeRecordList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
