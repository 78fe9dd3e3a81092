package com.pelterel.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.pelterel.account.util.ResourceUtil;

/**
 * The one wait dialog (a spinner) of the SDK: a second show for the same activity while it is up
 * shows nothing new; a show for another activity replaces it.
 */
public class CustomWaitingDialog {
	private static Dialog sDialog;
	private static Activity sActivity;

	public static void showWaitDlg(Activity activity) {
		if (sDialog != null && sDialog.isShowing() && sActivity == activity) {
			return;
		}
		dismissWaitDlg();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Dialog dialog = new Dialog(activity, ResourceUtil.getStyleResIDByName(
				activity, "jolo_WaitingDialogStyle"));
		dialog.setContentView(new ProgressBar(activity));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		sDialog = dialog;
		sActivity = activity;
	}

	public static void dismissWaitDlg() {
		Dialog dialog = sDialog;
		sDialog = null;
		sActivity = null;
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// its activity's window is already gone
			}
		}
	}
}
