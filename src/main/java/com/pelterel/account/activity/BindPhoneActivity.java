/*
 * Binds the phone number typed on this screen through BindPhoneNetSrc. An empty entry is refused
 * with a toast, and nothing is sent. Otherwise the shared wait dialog stays up until the callback,
 * which dismisses it first. Only a response with code 200 counts as success; any other answer, or
 * no answer, shows a toast and leaves the screen open.
 */
package com.pelterel.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.datasource.BindPhoneNetSrc;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

/**
 * Binds a phone number to the current user. On success the current UserBean holds the number
 * and the caller gets RESULT_OK.
 */
public class BindPhoneActivity extends Activity {

	private EditText phoneEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_bind_phone"));
		DronwStateBarUtil.setDronwStateBar(this);
		phoneEt = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "bind_phone_et"));
		findViewById(ResourceUtil.getIdResIDByName(this, "bind_phone_send_btn")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bindPhone();
					}
				});
	}

	private void bindPhone() {
		// Trimmed, so an entry of only spaces counts as empty.
		final String phone = phoneEt.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast(null, "bind_phone_empty");
			return;
		}
		BindPhoneNetSrc netSrc = new BindPhoneNetSrc();
		netSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				CustomWaitingDialog.dismissWaitDlg();
				if (what != AbstractNetSource.CODE_RESPONSE || arg1 != 200) {
					// With no response obj is null and the net_error_connect text shows; a refusal
					// shows the server's message when it has one.
					showToast(obj == null ? null : ((AbstractNetData) obj).responseMsg, "net_error_connect");
					return;
				}
				UserBean user = JoloAccoutUtil.getCurUser();
				if (user != null) {
					// Only the local copy changes; with nobody signed in, the screen still closes
					// as a success.
					user.bindphone = phone;
				}
				showToast(null, "bind_phone_success");
				setResult(RESULT_OK);
				finish();
			}
		});
		// Shown before the request starts; the callback, which runs on the main thread, dismisses
		// it.
		CustomWaitingDialog.showWaitDlg(this);
		netSrc.bindPhone(phone);
	}

	/** Shows msg, or the string named fallback when msg is empty. */
	private void showToast(String msg, String fallback) {
		ToastUtils.showToast(this, TextUtils.isEmpty(msg)
				? getString(ResourceUtil.getStringResIDByName(this, fallback)) : msg);
	}

	public void onBack(View v) {
		finish();
	}
}
