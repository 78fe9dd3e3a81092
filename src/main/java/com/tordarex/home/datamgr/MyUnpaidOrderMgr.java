package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.GetOrderRecordNetSrc;

/**
 * The user's unpaid orders: getOrderRecords() from the first page, requestMore() the next;
 * results in the codes of {@link NetCodeCallBack}.
 */
public class MyUnpaidOrderMgr {

	private final GetOrderRecordNetSrc netSrc = new GetOrderRecordNetSrc((byte) 0);

	public MyUnpaidOrderMgr(DataManagerCallBack callBack) {
		netSrc.setListener(new NetCodeCallBack(callBack));
	}

	public void getOrderRecords() {
		netSrc.reload();
	}

	public void requestMore() {
		netSrc.doRequest();
	}

	public boolean hasMore() {
		return netSrc.hasNextPage();
	}
}
