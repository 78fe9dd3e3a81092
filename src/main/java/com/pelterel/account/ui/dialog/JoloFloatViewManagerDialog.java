package com.pelterel.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

/**
 * The prompt asking for the overlay (floating window) permission. Its buttons carry their texts
 * as tags, so one listener tells them apart (JoloFloatPermissionUtil looks for "确定").
 */
public class JoloFloatViewManagerDialog extends Dialog {
	private static final String DEFAULT_CONTENT = "为了正常显示游戏悬浮窗，请在设置中允许本应用显示在其他应用的上层。";
	private Activity activity;

	public JoloFloatViewManagerDialog(Activity context) {
		super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
		this.activity = context;
		setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_float_manager_dlg"));
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Fills and shows the prompt. An empty title hides the title, an empty content shows the
	 * default text, an empty cancel hides the cancel button; gameSize is not shown here.
	 */
	public void showUpdateDialog(String cancel, String title, String content, String gameSize,
			String sure, View.OnClickListener listener) {
		TextView titleTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(activity, "float_title_tv"));
		TextView contentTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(activity, "float_content_tv"));
		TextView cancelTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(activity, "float_cancel_tv"));
		TextView sureTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(activity, "float_sure_tv"));
		titleTv.setText(title);
		titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		contentTv.setText(TextUtils.isEmpty(content) ? DEFAULT_CONTENT : content);
		if (TextUtils.isEmpty(cancel)) {
			cancelTv.setVisibility(View.GONE);
		} else {
			cancelTv.setText(cancel);
			cancelTv.setTag(cancel);
			cancelTv.setOnClickListener(listener);
		}
		sureTv.setText(sure);
		sureTv.setTag(sure);
		sureTv.setOnClickListener(listener);
		if (!activity.isFinishing()) {
			show();
		}
	}

	public void dismissConfirmDlg() {
		if (isShowing()) {
			dismiss();
		}
	}
}
