package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.GetUserCouponNetSrc;

/**
 * The user's usable coupons with their total: request() from the first page, requestMore() the
 * next; results in the codes of {@link NetCodeCallBack}.
 */
public class TicketUsableMgr {

	private final GetUserCouponNetSrc netSrc = new GetUserCouponNetSrc((byte) 1);

	public TicketUsableMgr(DataManagerCallBack callBack) {
		netSrc.setListener(new NetCodeCallBack(callBack));
	}

	public void request() {
		netSrc.reload();
	}

	public void requestMore() {
		netSrc.doRequest();
	}

	public boolean hasMore() {
		return netSrc.hasNextPage();
	}
}
