package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.GetOrderRecordNetSrc;

/**
 * The user's unpaid orders, a page at a time; results in the codes of {@link NetCodeCallBack}.
 */
public class MyUnpaidOrderMgr {

	private final GetOrderRecordNetSrc netSrc = new GetOrderRecordNetSrc((byte) 0);

	public MyUnpaidOrderMgr(DataManagerCallBack callBack) {
		netSrc.setListener(new NetCodeCallBack(callBack));
	}

	public void getOrderRecords() {
		netSrc.request();
	}

	public boolean hasMore() {
		return netSrc.hasNextPage();
	}
}
