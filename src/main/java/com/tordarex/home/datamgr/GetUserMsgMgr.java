package com.tordarex.home.datamgr;

import android.app.Activity;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.resp.GetUserMsgResp;
import com.tordarex.home.net.GetUserMsgNetSrc;

/**
 * The user's messages and their unread count. Tells the caller 3 (arg1 the unread count, obj the
 * messages) when the count is ready, 403 when no answer could be had (or the server refused).
 */
public class GetUserMsgMgr {

	/** Only asks: the unread count stays. */
	public static final byte MSG_LATEST = 1;
	/** Asks and marks the messages seen: the unread count becomes 0. */
	public static final byte MSG_SEEN = 2;
	public static final int COUNT_READY = 3;
	public static final int NO_RESPONSE = 403;

	/**
	 * Static, so a fresh manager (the personal centre makes one on every resume) reads the last
	 * count at once.
	 */
	private static int newMsgCount;

	private final DataManagerCallBack callBack;
	private final Activity activity;

	public GetUserMsgMgr(DataManagerCallBack callBack, Activity activity) {
		this.callBack = callBack;
		this.activity = activity;
	}

	public void getLatestMsg(byte queryType) {
		GetUserMsgNetSrc netSrc = new GetUserMsgNetSrc(queryType);
		netSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				boolean ok = what == AbstractNetSource.CODE_RESPONSE && arg1 == 200;
				GetUserMsgResp resp = (GetUserMsgResp) obj;
				if (ok) {
					newMsgCount = resp.getNewMsgCount() == null ? 0 : resp.getNewMsgCount();
				}
				// The screen that asked is gone: keep the count, touch no views.
				if (activity.isFinishing()) {
					return;
				}
				if (ok) {
					callBack.onBack(COUNT_READY, newMsgCount, 0, resp.getUserMsgList());
				} else {
					callBack.onBack(NO_RESPONSE, arg1, 0, resp == null ? null : resp.getResponseMsg());
				}
			}
		});
		netSrc.doRequest();
	}

	public int getNewMsgCount() {
		return newMsgCount;
	}
}
