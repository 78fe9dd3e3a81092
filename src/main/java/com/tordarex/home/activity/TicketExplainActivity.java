/*
 * Registers itself as the listener of a TicketUnavailableGameListNetSrc and requests the list only
 * when the unavailable-games label is tapped, showing a waiting dialog until onBack runs. A
 * response with data is joined into newline-separated text and shown in a
 * TicketUnavailableGameDialog; anything else shows the connection error toast.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.bean.TicketUnavailableGameListData;
import com.tordarex.home.net.TicketUnavailableGameListNetSrc;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.dialog.TicketUnavailableGameDialog;

/**
 * How coupons work, and on request the games where coupons cannot be used.
 */
public class TicketExplainActivity extends Activity implements DataManagerCallBack {

	private final TicketUnavailableGameListNetSrc netSrc = new TicketUnavailableGameListNetSrc();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_ticket_explain"));
		DronwStateBarUtil.setDronwStateBar(this);
		// The listener is set once here, before any click can start a request.
		netSrc.setListener(this);
		findViewById(ResourceUtil.getIdResIDByName(this, "unavailable_game_tv")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomWaitingDialog.showWaitDlg(TicketExplainActivity.this);
				netSrc.getUnavailableGameList();
			}
		});
		findViewById(ResourceUtil.getIdResIDByName(this, "back_rl")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		CustomWaitingDialog.dismissWaitDlg();
		// Any CODE_RESPONSE with a body takes this branch; unlike the coupon screens, no status
		// value is compared here.
		if (what == AbstractNetSource.CODE_RESPONSE && obj != null) {
			TicketUnavailableGameListData data = (TicketUnavailableGameListData) obj;
			// A null game list becomes an empty string, so the dialog still opens; two names a and
			// b are joined as a, a newline, then b.
			String games = data.unavailableGames == null ? "" : TextUtils.join("\n", data.unavailableGames);
			new TicketUnavailableGameDialog(this).showUnavailableGameDlg(games,
					getString(ResourceUtil.getStringResIDByName(this, "ticket_unavailable_game_title")), null);
		} else {
			ToastUtils.showToast(this, getString(ResourceUtil.getStringResIDByName(this, "net_error_connect")));
		}
	}
}
