package com.tordarex.home.datamgr;

import android.content.Context;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.net.GetTradeRecordNetSrc;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Fetches the user's trade records page by page. Tells the caller -1 with the page's records, -2
 * when there are none at all, 403 when no answer could be had (or the server refused).
 */
public class GetTradeRecordMgr {

	public static final int RECORDS = -1;
	public static final int NO_RECORDS = -2;
	public static final int NO_RESPONSE = 403;

	private final DataManagerCallBack callBack;
	private final GetTradeRecordNetSrc netSrc = new GetTradeRecordNetSrc();
	private boolean requesting;
	private int received;

	public GetTradeRecordMgr(DataManagerCallBack callBack) {
		this.callBack = callBack;
		netSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				requesting = false;
				if (what != AbstractNetSource.CODE_RESPONSE || arg1 != 200) {
					GetTradeRecordMgr.this.callBack.onBack(NO_RESPONSE, arg1, 0, null);
					return;
				}
				ArrayList<TradeRecord> records = obj == null ? new ArrayList<TradeRecord>()
						: (ArrayList<TradeRecord>) obj;
				received += records.size();
				// -2 only when nothing was ever received: the record screen hides its list on -2.
				GetTradeRecordMgr.this.callBack.onBack(received == 0 ? NO_RECORDS : RECORDS, 0, 0, records);
			}
		});
	}

	/**
	 * Asks for the next page. Returns -1 when a request was sent, 0 while one is still running,
	 * 403 without a network.
	 */
	public int getTradeRecord(Context context) {
		if (!CommonUtils.checkNetWorkUse(context)) {
			return NO_RESPONSE;
		}
		if (requesting) {
			return 0;
		}
		requesting = true;
		netSrc.doRequest();
		return RECORDS;
	}

	public boolean hasMoreTradeRecord() {
		return netSrc.hasMore();
	}
}
