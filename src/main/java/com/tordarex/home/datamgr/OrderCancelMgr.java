package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.CancelOrderNetSrc;

/**
 * Cancels an unpaid order: 100 with an AbstractNetData whose code says whether it was cancelled,
 * 110 when no response came.
 */
public class OrderCancelMgr {

	private final CancelOrderNetSrc netSrc = new CancelOrderNetSrc();

	public OrderCancelMgr(DataManagerCallBack callBack) {
		netSrc.setListener(callBack);
	}

	public void doCancelOrder(String joloOrderId) {
		netSrc.cancelOrder(joloOrderId);
	}
}
