/*
 * Runs an update download as a bound service. A client binds, gets the DownloadBinder and calls
 * startDownload with a URL, which starts a DownloadTaskAsync that saves into the app's external
 * Downloads folder, and puts the service in the foreground. The task reports back through the
 * DownloadListener, which forwards progress to an optional OnUpdateListener and refreshes one
 * shared notification; on success it opens the package installer for the saved file. A Handler
 * created in onBind drives a one-second loop that asks the task to refresh its net speed, so
 * onBind must run before startDownload. The downloadTask field is the state that marks a download
 * as active.
 */
package com.tordarex.home.update;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.util.ResourceUtil;

import java.io.File;

/**
 * Tells lint to accept the API 26 notification-channel calls; at run time each such call is still
 * guarded by an SDK_INT check.
 */
@TargetApi(Build.VERSION_CODES.O)
public class DownloadService extends Service {
    private Context context = null;
    /**
     * Shared by the foreground, progress, finish and error notifications, so each new notify
     * replaces the one before it.
     */
    private static final int NOTIFICATION_ID = 1;
    private OnUpdateListener onUpdateListener;
    /**
     * Message code the Handler reacts to; other codes are ignored.
     */
    public static final int STATE_DOWNLOAD_UPDATE_NETSPEED = 101;
    private String CHANNEL_ONE_NAME = "Channel JOLO_SDK";
    /**
     * Stays null until createNotificationChannel runs, which happens inside each notification
     * builder on API 26 and above, just before Builder(this, CHANNEL_ID) reads it.
     */
    private String CHANNEL_ID;

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    /**
     * Optional UI hook set through getService().setOnUpdateListener; both callbacks are skipped
     * while it is null.
     */
    public interface OnUpdateListener {
        void onProgress(float progress, int speed, String size, String total);

        void onSuccess();

    }

    /**
     * Non-null only while a download runs; every DownloadListener callback except onProgress sets
     * it back to null, which lets startDownload accept a new URL.
     */
    private DownloadTaskAsync downloadTask;

    private String downloadUrl;
    private Handler mHandler;
    /**
     * Reposts itself every 1000 ms before sending the speed message, so the loop keeps going until
     * removeCallbacks(mRunnable) is called on success, failure, pause, cancel or destroy.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(mRunnable, 1000);
            mHandler.sendEmptyMessage(STATE_DOWNLOAD_UPDATE_NETSPEED);
        }
    };
    /**
     * Receives the task's callbacks and turns them into notifications, toasts and listener calls.
     */
    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgress(int progress, int currentNetSpeed, int loadSize, int totalSize) {
            String loadMSize = Formatter.formatFileSize(getApplicationContext(), loadSize);
            String totalMSize = Formatter.formatFileSize(getApplicationContext(), totalSize);
            // The speed passed on comes from the task itself, not from the currentNetSpeed
            // argument.
            int netSpeed = downloadTask.getNetSpeed();
            if (onUpdateListener != null) {
                onUpdateListener.onProgress(progress, netSpeed, loadMSize, totalMSize);
            }
            // Posting under the foreground ID updates the ongoing notification in place; for
            // example, progress 42 shows "42% " followed by the loaded and total sizes.
            getNotificationManager().notify(NOTIFICATION_ID, getNotification("下载中...", progress, loadSize, totalSize));
        }

        @Override
        public void onSuccess() {
            mHandler.removeCallbacks(mRunnable);
            downloadTask = null;
            if (onUpdateListener != null) {
                onUpdateListener.onSuccess();
            }
            // Removes the ongoing notification first, so the finish notification posted next under
            // the same ID stays after the service leaves the foreground.
            stopForeground(true);
            getNotificationManager().notify(NOTIFICATION_ID, getFinishNotification("下载完成", -1));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String filePath = getFilePath(downloadUrl);
            File file = new File(filePath);
            Uri attachmentUri = null;
            // The installer is launched only for an existing, non-empty regular file; otherwise
            // only the notification and the toast remain.
            if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and above a content URI from FileProvider is used; the authority
                    // is the package name plus ".update.fileProvider" and has to match a provider
                    // declared for the app.
                    attachmentUri = FileProvider.getUriForFile(context, ClientInfo.packageName  + ".update.fileProvider", file);
                    Log.e("jolo_DownloadService", ClientInfo.packageName + ".update.fileProvider");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // NEW_TASK is needed because the activity is started from a Service context
                    // rather than from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    attachmentUri = Uri.fromFile(file);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setDataAndType(attachmentUri, "application/vnd.android.package-archive");
                startActivity(intent);
            }
            Toast.makeText(DownloadService.this, "下载完成", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed(final int error_code) {
            mHandler.removeCallbacks(mRunnable);
            downloadTask = null;
            stopForeground(true);
            // Connect and transfer errors leave the file on disk, while server and write errors
            // delete it; any other code only stops the loop and the foreground state.
            switch (error_code) {
                case DownloadTaskAsync.FAILED_CONNECT:
                case DownloadTaskAsync.FAILED_TRANSFER:
                    getNotificationManager().notify(NOTIFICATION_ID, getErrorNotification("下载失败，网络连接失败，请稍后重试", -1));
                    Toast.makeText(DownloadService.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                case DownloadTaskAsync.FAILED_SERVER:
                case DownloadTaskAsync.FAILED_WRITE:
                    getNotificationManager().notify(NOTIFICATION_ID, getErrorNotification("下载失败", -1));
                    File file = new File(getFilePath(downloadUrl));
                    if (file.exists()) {
                        file.delete();
                    }
                    Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPaused() {
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            downloadTask = null;
            Toast.makeText(DownloadService.this, "网络连接失败，请稍后重新尝试！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCanceled() {
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            downloadTask = null;
            stopForeground(true);
            Toast.makeText(DownloadService.this, "取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    /**
     * Returned from every onBind call, so all clients share one binder and one download.
     */
    private DownloadBinder mBinder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // The no-argument Handler binds to the looper of the thread that calls onBind, which for a
        // Service is the main thread, so the speed updates run there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e("mHandler", "handleMessage0");
                switch (msg.what) {
                    // 更新网速
                    case STATE_DOWNLOAD_UPDATE_NETSPEED:
                        Log.e("mHandler", "handleMessage1");
                        // The null check covers a tick that arrives just after a callback has
                        // cleared the task.
                        if (downloadTask != null) {
                            Log.e("mHandler", "handleMessage2");
                            downloadTask.updateNetSpeed();
                        }
                    default:
                        break;
                }
            }
        };
        return mBinder;
    }

    public class DownloadBinder extends Binder {
        /**
         * Ignored while a download is active, so a second call with another URL does nothing.
         * mHandler must already exist, meaning the service has been bound.
         */
        public void startDownload(String url) {
            if (null == downloadTask) {
                downloadUrl = url;
                downloadTask = new DownloadTaskAsync(listener);
                // The task gets the URL and the target path worked out by getFilePath; the same
                // path is used again later to install or delete the file.
                downloadTask.execute(downloadUrl, getFilePath(downloadUrl));
                // Starts with progress 0, so the notification reads "0% " followed by two zero
                // sizes until the first onProgress arrives.
                startForeground(NOTIFICATION_ID, getNotification("下载中...", 0, 0, 0));
                Toast.makeText(DownloadService.this, "下载中...", Toast.LENGTH_SHORT).show();
                Log.e("joloUpdateUrl", "downloadUrl==" + downloadUrl);
                mHandler.postDelayed(mRunnable, 1000);
            }
        }

        /**
         * Only asks the task to pause; the task's onPaused callback then clears downloadTask,
         * after which startDownload can start the task again.
         */
        public void pauseDownload() {
            if (downloadTask != null) {
                downloadTask.pauseDownload();
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        }

        public void cancelDownload() {
            // With an active task, cleanup is left to its onCanceled callback. Without one, as
            // after a pause or failure, the file, the notification and the foreground state are
            // cleared here directly, and only if a URL was ever set.
            if (downloadTask != null) {
                downloadTask.cancelDownload();
            } else {
                if (downloadUrl != null) {
                    File file = new File(getFilePath(downloadUrl));
                    if (file.exists()) {
                        file.delete();
                    }
                    getNotificationManager().cancel(NOTIFICATION_ID);
                    stopForeground(true);
                    Toast.makeText(DownloadService.this, "Canceled", Toast.LENGTH_SHORT).show();
                }
            }

            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        }

        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private String getFilePath(String url) {
        String fileName = url.substring(url.lastIndexOf("/"));
        String directory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        String filePath = directory + fileName;
        return filePath;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Creates the channel from the int id, so 1 becomes "1" with low importance; creating a
     * channel that already exists leaves it as it is, so calling this for every notification is
     * harmless.
     */
    public void createNotificationChannel(NotificationManager manager, int channelId) {
        CHANNEL_ID = channelId + "";
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
        manager.createNotificationChannel(notificationChannel);
    }

    /**
     * Builds the notification that stays after a successful download. Tapping it opens the same
     * installer intent used in onSuccess when the file is valid, and a plain VIEW intent with no
     * data otherwise.
     */
    private Notification getFinishNotification(String title, int progress) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        File file = new File(getFilePath(downloadUrl));
        Uri attachmentUri = null;
        if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                attachmentUri = FileProvider.getUriForFile(context, ClientInfo.packageName + ".update.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                attachmentUri = Uri.fromFile(file);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(attachmentUri, "application/vnd.android.package-archive");
        }
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getNotificationManager(), 1);
            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentIntent(pi);
            builder.setContentTitle(title);
            // Callers pass -1, which leaves out the text and the progress bar and shows only the
            // title.
            if (progress >= 0) {
                builder.setContentText(progress + "% ");
                builder.setProgress(100, progress, false);
            }
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentIntent(pi);
            builder.setContentTitle(title);
            if (progress >= 0) {
                builder.setContentText(progress + "% ");
                builder.setProgress(100, progress, false);
            }
            notification = builder.build();
        }
        return notification;
    }

    /**
     * Builds the ongoing progress notification. Any progress of 0 or more shows a 0 to 100 bar and
     * the percentage with the formatted loaded and total sizes; a negative value shows only the
     * title.
     */
    private Notification getNotification(String title, int progress, int loadSize, int totalSize) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getNotificationManager(), 1);
            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentTitle(title);
            if (progress >= 0) {
                String loadMSize = Formatter.formatFileSize(DownloadService.this, loadSize);
                String totalMSize = Formatter.formatFileSize(DownloadService.this, totalSize);
                builder.setContentText(progress + "% " + loadMSize + "/" + totalMSize);
                builder.setProgress(100, progress, false);
            }
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentTitle(title);
            if (progress >= 0) {
                String loadMSize = Formatter.formatFileSize(DownloadService.this, loadSize);
                String totalMSize = Formatter.formatFileSize(DownloadService.this, totalSize);
                builder.setContentText(progress + "% " + loadMSize + "/" + totalMSize);
                builder.setProgress(100, progress, false);
            }
            notification = builder.build();
        }
        return notification;
    }

    /**
     * Same layout as the finish notification but without a tap action; callers pass -1, so only
     * the failure title is shown.
     */
    private Notification getErrorNotification(String title, int progress) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getNotificationManager(), 1);
            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentTitle(title);
            if (progress >= 0) {
                builder.setContentText(progress + "%");
                builder.setProgress(100, progress, false);
            }
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentTitle(title);
            if (progress >= 0) {
                builder.setContentText(progress + "%");
                builder.setProgress(100, progress, false);
            }
            notification = builder.build();
        }

        return notification;
    }
}
