/*
 * Reads an OrderRecord from the launching intent, fills labelled text views from it and treats it
 * as paid or unpaid from its payResult. Confirming a cancel creates OrderCancelMgr lazily with
 * this activity as its callback, sends the request and shows a waiting dialog. onBack closes that
 * dialog and turns the response into a toast. On success it also sets a result and finishes.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.datamgr.OrderCancelMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.utils.JoloDateUtils;
import com.tordarex.home.utils.OkCancelDialog;

/**
 * One order (extra "OrderRecord"). An unpaid order can be cancelled here; a successful cancel
 * returns RESULT_OK with "order_cancel_result" = "order_cancel_succcess" to the unpaid list.
 */
public class MyOrderDetailActivity extends Activity implements DataManagerCallBack {

	private OrderRecord order;
	private OrderCancelMgr orderCancelMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_my_order_detail"));
		DronwStateBarUtil.setDronwStateBar(this);
		// The extra is required, because getSerializableExtra returns null when it is absent and
		// the getter calls below would then throw.
		order = (OrderRecord) getIntent().getSerializableExtra("OrderRecord");
		// Only a payResult of exactly 1 counts as paid. Null or any other value is shown as unpaid
		// and keeps the cancel button visible.
		boolean paid = order.getPayResult() != null && order.getPayResult() == 1;
		text("detail_order_id_tv", "订单号：" + order.getJoloOrderId());
		text("detail_product_name_tv", order.getProductName());
		text("detail_record_details_tv", order.getRecordDetails());
		text("detail_amount_tv", "订单金额：" + order.getAmount());
		text("detail_real_amount_tv", "需付款：" + order.getRealAmount());
		text("detail_date_tv", "下单时间：" + JoloDateUtils.getTimeYMDHMS(order.getOrderDate()));
		text("detail_status_tv", paid ? "已支付" : "待支付");
		View cancel = findViewById(ResourceUtil.getIdResIDByName(this, "detail_cancel_btn"));
		cancel.setVisibility(paid ? View.GONE : View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The one-element array lets the listener, created inside the dialog's constructor
				// call, reach the dialog that is assigned only after construction.
				final OkCancelDialog[] dialog = new OkCancelDialog[1];
				dialog[0] = new OkCancelDialog(MyOrderDetailActivity.this, "确定取消该订单吗？",
						new OkCancelDialog.OKCancelListener() {
							@Override
							public void onOkClick() {
								dialog[0].dismiss();
								// Created on the first confirmed cancel and reused for later
								// cancels on this screen.
								if (orderCancelMgr == null) {
									orderCancelMgr = new OrderCancelMgr(MyOrderDetailActivity.this);
								}
								orderCancelMgr.doCancelOrder(order.getJoloOrderId());
								CustomWaitingDialog.showWaitDlg(MyOrderDetailActivity.this);
							}

							@Override
							public void onCancelClick() {
								dialog[0].dismiss();
							}
						});
				dialog[0].show();
			}
		});
		findViewById(ResourceUtil.getIdResIDByName(this, "back_rl")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void text(String id, String text) {
		((TextView) findViewById(ResourceUtil.getIdResIDByName(this, id))).setText(text);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		CustomWaitingDialog.dismissWaitDlg();
		// Success needs CODE_RESPONSE, a non-null body and a reponseCode of 200. A response with
		// another code shows its message, and anything else, including a missing body, shows the
		// connection error.
		if (what == AbstractNetSource.CODE_RESPONSE && obj != null && ((AbstractNetData) obj).reponseCode == 200) {
			ToastUtils.showToast(this, "订单取消成功");
			setResult(RESULT_OK, new Intent().putExtra("order_cancel_result", "order_cancel_succcess"));
			finish();
		} else if (what == AbstractNetSource.CODE_RESPONSE && obj != null) {
			ToastUtils.showToast(this, ((AbstractNetData) obj).responseMsg + "");
		} else {
			ToastUtils.showToast(this, getString(ResourceUtil.getStringResIDByName(this, "net_error_connect")));
		}
	}
}
