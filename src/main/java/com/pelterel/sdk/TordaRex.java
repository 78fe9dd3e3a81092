package com.pelterel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.JoloPayActivity;
import com.pelterel.jolopay.bean.GetPayAccountResp;
import com.pelterel.jolopay.httpconnect.HttpConnect;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.net.datasource.htc.HTCAccountLoginNetSrc;
import com.tordarex.home.activity.HomeActivity;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.fragment.PersonalCentraFragment;
import com.tordarex.home.net.GameUpdateNetSrc;
import com.tordarex.home.ui.widget.dialog.JoloGameUpdateDialog;
import com.tordarex.home.update.DownloadService;
import com.tordarex.home.utils.JoloFloatPermissionUtil;
import com.tordarex.home.utils.PermissionUtil;
import com.tordarex.home.utils.SaveDataBeanMgr;

/**
 * The SDK's facade: the calls a game makes. All of them run on the main thread.
 */
public class TordaRex {
	/** Set by TordaRexServiceConnection. */
	static boolean mBind, mDidCallUnbind;
	static DownloadService.DownloadBinder downloadBinder;
	static JoloGameUpdateDialog updateDialog;

	private static final String UPDATE_CANCEL = "取消";
	private static final String UPDATE_SURE = "确定";
	private static Context appContext;
	private static TordaRexServiceConnection connection;

	/**
	 * Keeps the game code and the CP name, prompts for the overlay permission (at most once a day),
	 * binds the download service and checks for a game update, which shows the update dialog on
	 * this activity when one is due.
	 */
	public static void init(Activity activity, String gameCode, String cpName) {
		appContext = activity.getApplicationContext();
		ClientInfo.init(appContext);
		JoloAccoutUtil.setGameCode(gameCode);
		CommonPreferences.saveData(activity, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY", cpName);
		JoloFloatPermissionUtil.initFloatPermission(activity);
		if (connection == null) {
			connection = new TordaRexServiceConnection();
			mDidCallUnbind = false;
			appContext.bindService(new Intent(appContext, DownloadService.class), connection,
					Context.BIND_AUTO_CREATE);
		}
		checkUpdate(activity);
	}

	private static void checkUpdate(final Activity activity) {
		GameUpdateNetSrc netSrc = new GameUpdateNetSrc();
		netSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				SdkForceUpdateConfig config = (SdkForceUpdateConfig) obj;
				if (what != GameUpdateNetSrc.CODE_RESPONSE || arg1 != 200 || config == null
						|| config.getUpdateType() == null || config.getUpdateType() == 0
						|| config.getDownloadUrl() == null || activity.isFinishing()
						|| (updateDialog != null && updateDialog.isShowing())) {
					return;
				}
				showUpdateDialog(activity, config);
			}
		});
		netSrc.request();
	}

	/** Type 2 is forced: no close button. Confirm downloads, or installs once downloaded. */
	private static void showUpdateDialog(final Activity activity, final SdkForceUpdateConfig config) {
		updateDialog = new JoloGameUpdateDialog(activity);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UPDATE_CANCEL.equals(v.getTag())) {
					updateDialog.dismissConfirmDlg();
					return;
				}
				if ("正在下载".equals(updateDialog.getSureTag())
						|| !PermissionUtil.getStoragePermission(activity) || downloadBinder == null) {
					return;
				}
				// once downloaded, the next task finds the file whole and offers the install again
				downloadBinder.startDownload(config.getDownloadUrl());
			}
		};
		updateDialog.showUpdateDialog(config.getUpdateType() == 2 ? null : UPDATE_CANCEL,
				config.getUpdateTitle(), config.getUpdateContent(), config.getGameSize(), UPDATE_SURE,
				listener);
	}

	/**
	 * Logs in with an HTC account. On success the user and session become current, the ad and the
	 * G宝 balance are fetched, and then the callback gets (100, 200, 0, LoginData); otherwise there
	 * is no current user and it gets the code of the refusal ((100, code, 0, null)) or (110, 0, 0,
	 * null) when no answer came.
	 */
	public static void loginHTCAccount(String accountId, String name, String email, String token,
			final DataManagerCallBack callback) {
		HTCAccountLoginNetSrc netSrc = new HTCAccountLoginNetSrc();
		netSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(final int what, final int arg1, final int arg2, final Object obj) {
				final LoginData data = (LoginData) obj;
				if (what != HTCAccountLoginNetSrc.CODE_RESPONSE || arg1 != 200 || data == null) {
					JoloAccoutUtil.setCurUser(null);
					if (callback != null) {
						callback.onBack(what, arg1, arg2, null);
					}
					return;
				}
				JoloAccoutUtil.setCurUser(data.user);
				final Runnable done = new Runnable() {
					private int pending = 2;

					@Override
					public void run() {
						if (--pending == 0 && callback != null) {
							callback.onBack(what, arg1, arg2, data);
						}
					}
				};
				JLSDKAdvInfoDataMgr.requestGameAdv(new DataManagerCallBack() {
					@Override
					public void onBack(int what, int arg1, int arg2, Object obj) {
						done.run();
					}
				});
				refreshGbao(done);
			}
		});
		netSrc.loginHTCAccount(accountId, name, email, token);
	}

	/**
	 * Fetches the current user's G宝 balance on a background thread into SaveDataBeanMgr, tells
	 * an open personal centre, then runs done on the main thread.
	 */
	private static void refreshGbao(final Runnable done) {
		final OrderBean order = new OrderBean();
		order.gamecode = JoloAccoutUtil.getGameCode();
		order.ua = ClientInfo.getUserAgent();
		order.usercode = JoloAccoutUtil.getUserCode();
		order.sessionid = JoloAccoutUtil.getSessionId();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final GetPayAccountResp resp = HttpConnect.getAccount(order);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (resp != null && resp.getPayAccount() != null
								&& resp.getPayAccount().getBalance() != null) {
							SaveDataBeanMgr.getInstance().setNewGbao(resp.getPayAccount().getBalance());
							appContext.sendBroadcast(new Intent(PersonalCentraFragment.SUCCESS_CALLBALL_COMPLETE));
						}
						done.run();
					}
				});
			}
		}).start();
	}

	/** Opens the SDK's home screen (personal centre, gifts, guide, help). */
	public static void showHome(Activity activity) {
		activity.startActivity(new Intent(activity, HomeActivity.class));
	}

	/**
	 * Opens the pay screen for the game's order and its sign; the result comes back to the
	 * activity's onActivityResult with requestCode.
	 */
	public static void pay(Activity activity, JoloPayJoloOrder order, String sign, int requestCode) {
		Intent intent = new Intent(activity, JoloPayActivity.class);
		intent.putExtra("order", order);
		intent.putExtra("sign", sign);
		activity.startActivityForResult(intent, requestCode);
	}

	/** Unbinds the download service (once) and closes the update dialog; for the game's onDestroy. */
	public static void destroy(Activity activity) {
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismissConfirmDlg();
		}
		if (connection != null && !mDidCallUnbind) {
			mDidCallUnbind = true;
			activity.getApplicationContext().unbindService(connection);
		}
		connection = null;
		mBind = false;
		downloadBinder = null;
	}
}
