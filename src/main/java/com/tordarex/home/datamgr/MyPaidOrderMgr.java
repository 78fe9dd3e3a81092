package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.GetOrderRecordNetSrc;

/**
 * The user's paid orders, a page at a time; results in the codes of {@link NetCodeCallBack}.
 */
public class MyPaidOrderMgr {

	private final GetOrderRecordNetSrc netSrc = new GetOrderRecordNetSrc((byte) 1);

	public MyPaidOrderMgr(DataManagerCallBack callBack) {
		netSrc.setListener(new NetCodeCallBack(callBack));
	}

	public void getPaidOrderRecords() {
		netSrc.request();
	}

	public boolean hasMore() {
		return netSrc.hasNextPage();
	}
}
