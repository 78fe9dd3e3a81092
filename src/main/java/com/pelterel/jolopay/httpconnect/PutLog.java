/*
 * Holds only the onPutLog listener interface, with start, fail and success callbacks.
 */
package com.pelterel.jolopay.httpconnect;

/**
 * 日志回调接口
 */
public class PutLog {

	private static final String TAG = "PutLog";

	public interface onPutLog {
		public void onStart();

		public void onFail();

		public void onSuccess();
	}

}
