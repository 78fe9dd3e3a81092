package com.pelterel.account.net;

import android.os.Handler;
import android.os.Looper;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.fd.util.ByteUtils;
import com.pelterel.jolopay.httpconnect.NetworkDef;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One kind of request: the subclass builds the request bean and parses the response bean into the
 * data D. doRequest posts the TLV-encoded request on a background thread and tells the listener on
 * the main thread: {@link #CODE_RESPONSE} with the data in obj and the response code in arg1, or
 * {@link #CODE_NO_RESPONSE} when no response could be had.
 */
public abstract class AbstractNetSource<D, Q, R extends BaseResp> {

	public static final int CODE_RESPONSE = 100;
	public static final int CODE_NO_RESPONSE = 110;
	private static final int TIMEOUT = 20000;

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

	private BaseResp post(Q request, String url) {
		HttpURLConnection conn = null;
		try {
			BeanTLVEncoder encoder = new BeanTLVEncoder();
			byte[] body = ByteUtils.union(encoder.encode(request,
					encoder.getEncodeContextFactory().createEncodeContext(request.getClass(), null)));
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-tar");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bytes.write(buf, 0, len);
			}
			in.close();
			byte[] data = bytes.toByteArray();
			BeanTLVDecoder decoder = new BeanTLVDecoder();
			return (BaseResp) decoder.decode(data.length, data,
					decoder.getDecodeContextFactory().createDecodeContext(getRespClass(), null));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
