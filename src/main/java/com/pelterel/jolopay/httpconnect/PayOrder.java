/*
 * Runs HttpConnect.getPayOrder on a new thread and reports its progress to an onPayOrder listener
 * through a Handler. The listener gets onStart, then onFail or onSuccess, on the thread whose
 * Looper the Handler was built with. A null order or listener makes the call return at once.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;

import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.SLog;

/**
 * 支付回来订单信息
 */
public class PayOrder {

	private static final String TAG = "PayOrder";
	private static final int PAYORDER_BEGIN = 1000;
	private static final int PAYORDER_FAIL = 1001;
	private static final int PAYORDER_SUCCESS = 1002;

	public static void payOrder(final OrderBean order,
			final String channel, final String joloorderString,
			final String joloorderSign, final onPayOrder listener) {
		if (order == null || listener == null) {
			return;
		}
		// The no-argument Handler binds to the calling thread's Looper, so payOrder must be called
		// from a thread that has one, such as the main thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case PAYORDER_BEGIN:
					listener.onStart();
					break;
				case PAYORDER_FAIL:
					listener.onFail();
					break;
				case PAYORDER_SUCCESS:
					listener.onSuccess();
					break;
				default:
					break;
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(PAYORDER_BEGIN);
				PayOrderResp resp = HttpConnect.getPayOrder(order,
						channel, joloorderString, joloorderSign);
				if (resp != null && resp.getResponseCode() == 200) {
					int balance = resp.getBalance();
					String orderid = resp.getJoloOrderId();
					String orderStr = resp.getOrderString();
					String sign = resp.getSign();
					SLog.i(TAG, "balance = " + balance + ", orderid = "
							+ orderid);
					SLog.i(TAG, "orderStr = " + orderStr);
					SLog.i(TAG, "sign = " + sign);
					// The result object travels in msg.obj, but onSuccess takes no arguments, so
					// the listener receives only the event.
					JoloOrderResult jOrderResult = new JoloOrderResult(
							orderStr, sign, balance, resp.getResponseMsg(),
							(byte) 2);
					handler.sendMessage(handler.obtainMessage(PAYORDER_SUCCESS,
							jOrderResult));
				} else {
					handler.sendEmptyMessage(PAYORDER_FAIL);
				}
			}
		}).start();
	}

	public interface onPayOrder {
		public void onStart();

		public void onFail();

		public void onSuccess();
	}

}
