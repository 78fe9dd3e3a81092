/*
 * Connects the update download service to shared static fields in TordaRex. On connect it marks
 * the service bound, stores the binder and registers a listener that drives TordaRex.updateDialog
 * from download progress. On disconnect it clears the binder and both flags.
 */
package com.pelterel.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tordarex.home.update.DownloadService;

class TordaRexServiceConnection implements ServiceConnection {
	@Override
	public void onServiceDisconnected(ComponentName name) {
		TordaRex.mDidCallUnbind = false;
		TordaRex.mBind = false;
		TordaRex.downloadBinder = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		TordaRex.mBind = true;
		TordaRex.downloadBinder = (DownloadService.DownloadBinder) service;
		DownloadService downloadService = TordaRex.downloadBinder.getService();
		downloadService.setOnUpdateListener(new DownloadService.OnUpdateListener() {
			@Override
			public void onSuccess() {
				TordaRex.updateDialog.setShow(false);
				TordaRex.updateDialog.setSureTag("安装");
			}

			@Override
			public void onProgress(float percent, int netSpeed,
					String loadMSize, String totalMSize) {
				if (TordaRex.updateDialog != null) {
					TordaRex.updateDialog.setShow(true);
					// The cast truncates, so 42.7 becomes 42. The dialog is shown for any value,
					// but only 1 to 99 refresh the bar, size, speed and button text.
					int progress = (int) percent;
					if (progress > 0 && progress < 100) {
						TordaRex.updateDialog.setProgress(progress);
						TordaRex.updateDialog.setLoadSize(loadMSize + "/" + totalMSize);
						TordaRex.updateDialog.setSureTag("正在下载");
						TordaRex.updateDialog.setNetSpeed(netSpeed + "/s");
					}
				}
			}
		});
	}

}
