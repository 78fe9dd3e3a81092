package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.GetOrderRecordNetSrc;

/**
 * The user's paid orders: getPaidOrderRecords() from the first page, requestMore() the next;
 * results in the codes of {@link NetCodeCallBack}.
 */
public class MyPaidOrderMgr {

	private final GetOrderRecordNetSrc netSrc = new GetOrderRecordNetSrc((byte) 1);

	public MyPaidOrderMgr(DataManagerCallBack callBack) {
		netSrc.setListener(new NetCodeCallBack(callBack));
	}

	public void getPaidOrderRecords() {
		netSrc.reload();
	}

	public void requestMore() {
		netSrc.doRequest();
	}

	public boolean hasMore() {
		return netSrc.hasNextPage();
	}
}
