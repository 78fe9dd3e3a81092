package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.datasource.GetSdkAdvInfoNetSrc;

/**
 * Keeps the ad fetched after login for the screens that show it.
 */
public class JLSDKAdvInfoDataMgr {
	private static SdkAdvInfo gameAdv;

	public static SdkAdvInfo getGameAdv() {
		return gameAdv;
	}

	/**
	 * Fetches the ad for the current user; the kept ad is replaced by the answer (none when the
	 * server refuses) and the callback, if any, is told afterwards with the NetSrc's codes.
	 */
	public static void requestGameAdv(final DataManagerCallBack callBack) {
		GetSdkAdvInfoNetSrc netSrc = new GetSdkAdvInfoNetSrc();
		netSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				if (what == GetSdkAdvInfoNetSrc.CODE_RESPONSE) {
					gameAdv = arg1 == 200 ? (SdkAdvInfo) obj : null;
				}
				if (callBack != null) {
					callBack.onBack(what, arg1, arg2, obj);
				}
			}
		});
		netSrc.doRequest();
	}
}
