/*
 * Paged order history, with OrderRecord items under TLV tag 10 and the Page for them under tag 11.
 * The getters return the stored objects themselves, so a caller that changes the list changes this
 * response.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

public class GetOrderRecordResp extends BaseResp {
	@TLVAttribute(tag = 10)
	private ArrayList<OrderRecord> orderRecordList;
	@TLVAttribute(tag = 11)
	private Page page;

	public ArrayList<OrderRecord> getOrderRecordList() {
		return orderRecordList;
	}

	public void setOrderRecordList(ArrayList<OrderRecord> orderRecordList) {
		this.orderRecordList = orderRecordList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
