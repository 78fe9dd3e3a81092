/*
 * Keeps one coupon list that the adapter renders and that the list request's callback clears and
 * refills. Two network sources are wired before any request: one loads the list, the other claims
 * a coupon by code when the adapter reports a tap. Both callbacks close the waiting dialog and
 * branch the same way: a 200 status succeeds, another response shows the server message, and
 * anything else shows the connection error.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.adapter.TicketCenterAdapter;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.net.GetCouponListNetSrc;
import com.tordarex.home.net.TicketReceivedNetSrc;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

import java.util.ArrayList;

/**
 * The coupon centre: the coupons the user can claim. After a claim the list is fetched again and
 * the result RESULT_OK with "ticket_receive_succcess" = "receive_succcess" tells the usable page
 * to reload.
 */
public class TicketCenterActivity extends Activity {

	/**
	 * The adapter is given this same list, so it is changed in place and never replaced.
	 */
	private final ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	private TicketCenterAdapter adapter;
	private final GetCouponListNetSrc couponListNetSrc = new GetCouponListNetSrc();
	private final TicketReceivedNetSrc receivedNetSrc = new TicketReceivedNetSrc();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_ticket_center"));
		DronwStateBarUtil.setDronwStateBar(this);
		adapter = new TicketCenterAdapter(coupons, this);
		ListView listView = (ListView) findViewById(ResourceUtil.getIdResIDByName(this, "ticket_center_lv"));
		// The ListView shows this empty view whenever the adapter has no rows, including before
		// the first response arrives.
		listView.setEmptyView(findViewById(ResourceUtil.getIdResIDByName(this, "reminder_tv")));
		listView.setAdapter(adapter);
		couponListNetSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				CustomWaitingDialog.dismissWaitDlg();
				if (what == AbstractNetSource.CODE_RESPONSE && arg1 == 200) {
					// Clearing first makes a reload after a claim replace the rows rather than
					// append duplicates; a null coupons field leaves the list empty.
					coupons.clear();
					if (((GetCouponListNetSrc.CouponListData) obj).coupons != null) {
						coupons.addAll(((GetCouponListNetSrc.CouponListData) obj).coupons);
					}
					adapter.notifyDataSetChanged();
				} else if (what == AbstractNetSource.CODE_RESPONSE) {
					ToastUtils.showToast(TicketCenterActivity.this, ((AbstractNetData) obj).responseMsg + "");
				} else {
					ToastUtils.showToast(TicketCenterActivity.this,
							getString(ResourceUtil.getStringResIDByName(TicketCenterActivity.this, "net_error_connect")));
				}
			}
		});
		receivedNetSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				CustomWaitingDialog.dismissWaitDlg();
				if (what == AbstractNetSource.CODE_RESPONSE && arg1 == 200) {
					ToastUtils.showToast(TicketCenterActivity.this, "领取成功");
					// The result is set without finishing, so the user stays here and the result
					// is delivered only when the activity later finishes; a later claim sets the
					// same result again.
					setResult(RESULT_OK, new Intent().putExtra("ticket_receive_succcess", "receive_succcess"));
					// This refetch shows no waiting dialog of its own, since the claim's dialog
					// was already closed above.
					couponListNetSrc.doRequest();
				} else if (what == AbstractNetSource.CODE_RESPONSE) {
					ToastUtils.showToast(TicketCenterActivity.this, ((AbstractNetData) obj).responseMsg + "");
				} else {
					ToastUtils.showToast(TicketCenterActivity.this,
							getString(ResourceUtil.getStringResIDByName(TicketCenterActivity.this, "net_error_connect")));
				}
			}
		});
		adapter.setTicketReceiveOnclickListener(new TicketCenterAdapter.TicketReceiveOnclickListener() {
			@Override
			public void ticketReceive(long ticketCode) {
				CustomWaitingDialog.showWaitDlg(TicketCenterActivity.this);
				receivedNetSrc.receivedTicket(ticketCode);
			}
		});
		findViewById(ResourceUtil.getIdResIDByName(this, "back_rl")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Both listeners are registered above, before this first request, so its reply reaches a
		// handler.
		CustomWaitingDialog.showWaitDlg(this);
		couponListNetSrc.doRequest();
	}
}
