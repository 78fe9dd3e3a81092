package com.pelterel.account.ui.datamgr;

/**
 * Receives the results of a request or a manager, on the main thread.
 */
public interface DataManagerCallBack {
	void onBack(int what, int arg1, int arg2, Object obj);
}
