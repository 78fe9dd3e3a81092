/*
 * Refuses an empty field with a toast; otherwise sends the old and new password through
 * ModifyPwdNetSrc while the shared wait dialog is up. The callback dismisses the dialog and treats
 * only a response with code 200 as success. On success it shows a toast and closes without setting
 * a result, so the caller sees RESULT_CANCELED. A failure shows the server's message or the
 * net_error_connect text and keeps the screen open.
 */
package com.pelterel.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.datasource.ModifyPwdNetSrc;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

/**
 * Changes the current user's password: the old one and the new one. A refusal shows the server's
 * message; success shows a message and closes the screen.
 */
public class ModifyPwdActivity extends Activity {

	private EditText oldPwdEt;
	private EditText newPwdEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_modify_pwd"));
		DronwStateBarUtil.setDronwStateBar(this);
		oldPwdEt = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "old_pwd_et"));
		newPwdEt = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "new_pwd_et"));
		findViewById(ResourceUtil.getIdResIDByName(this, "modify_pwd_btn")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						modifyPwd();
					}
				});
	}

	private void modifyPwd() {
		// Not trimmed, so a password made of spaces passes the empty check and is sent as typed.
		String oldPwd = oldPwdEt.getText().toString();
		String newPwd = newPwdEt.getText().toString();
		if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
			showToast(null, "modify_pwd_empty");
			return;
		}
		ModifyPwdNetSrc netSrc = new ModifyPwdNetSrc();
		netSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				CustomWaitingDialog.dismissWaitDlg();
				if (what != AbstractNetSource.CODE_RESPONSE || arg1 != 200) {
					// No response leaves obj null, so the fallback text shows; a refusal shows the
					// server's message if it sent one.
					showToast(obj == null ? null : ((AbstractNetData) obj).responseMsg, "net_error_connect");
					return;
				}
				showToast(null, "modify_pwd_success");
				// No setResult here, unlike the phone screen.
				finish();
			}
		});
		// Shown before the request starts; the callback, which runs on the main thread, dismisses
		// it.
		CustomWaitingDialog.showWaitDlg(this);
		netSrc.modifyPwd(oldPwd, newPwd);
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
