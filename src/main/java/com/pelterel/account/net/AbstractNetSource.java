package com.pelterel.account.net;

import android.os.Handler;
import android.os.Looper;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.httpconnect.HttpConnect;
import com.pelterel.jolopay.httpconnect.NetworkDef;

/**
 * One kind of request: the subclass builds the request bean and parses the response bean into the
 * data D. doRequest posts the TLV-encoded request on a background thread and tells the listener on
 * the main thread: {@link #CODE_RESPONSE} with the data in obj and the response code in arg1, or
 * {@link #CODE_NO_RESPONSE} when no response could be had.
 */
public abstract class AbstractNetSource<D, Q, R extends BaseResp> {

	public static final int CODE_RESPONSE = 100;
	public static final int CODE_NO_RESPONSE = 110;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private DataManagerCallBack listener;

	public AbstractNetSource() {
	}

	protected abstract Q getRequest();

	protected abstract Class<? extends BaseResp> getRespClass();

	protected abstract D parseResp(R resp);

	public abstract String getUrl();

	public void setListener(DataManagerCallBack listener) {
		this.listener = listener;
	}

	public void doRequest() {
		final Q request = getRequest();
		final String url = NetworkDef.resolve(getUrl());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BaseResp resp = post(request, url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						deliver(resp);
					}
				});
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private void deliver(BaseResp resp) {
		if (resp == null) {
			if (listener != null) {
				listener.onBack(CODE_NO_RESPONSE, 0, 0, null);
			}
			return;
		}
		D data = parseResp((R) resp);
		int code = resp.getResponseCode() == null ? 0 : resp.getResponseCode();
		if (data instanceof AbstractNetData) {
			((AbstractNetData) data).reponseCode = code;
			((AbstractNetData) data).responseMsg = resp.getResponseMsg();
		}
		if (listener != null) {
			listener.onBack(CODE_RESPONSE, code, 0, data);
		}
	}

	/** The decoded response, or null when none could be had. */
	private BaseResp post(Q request, String url) {
		try {
			return (BaseResp) HttpConnect.postMethod(request, url, getRespClass());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}
}
