package com.tordarex.home.datamgr;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;

/**
 * Hands a request's result on in the codes the list screens read: 100 with the data when the
 * server answered 200, the server's own code otherwise (90030000 and 90030007 mean the login has
 * expired), and 110 when no response came.
 */
public class NetCodeCallBack implements DataManagerCallBack {

	private final DataManagerCallBack callBack;

	public NetCodeCallBack(DataManagerCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		if (what == AbstractNetSource.CODE_RESPONSE && arg1 != 200) {
			callBack.onBack(arg1, arg1, arg2, obj);
		} else {
			callBack.onBack(what, arg1, arg2, obj);
		}
	}
}
