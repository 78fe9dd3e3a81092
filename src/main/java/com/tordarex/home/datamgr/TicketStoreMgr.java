package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.TicketStoreNetSrc;

/**
 * The tickets on sale: request() from the first page, requestMore() the next; results in the
 * codes of {@link NetCodeCallBack}.
 */
public class TicketStoreMgr {

	private final TicketStoreNetSrc netSrc = new TicketStoreNetSrc();

	public TicketStoreMgr(DataManagerCallBack callBack) {
		netSrc.setListener(new NetCodeCallBack(callBack));
	}

	public void request() {
		netSrc.request();
	}

	public void requestMore() {
		netSrc.requestMore();
	}

	public boolean hasMore() {
		return netSrc.hasMoreNext();
	}
}
