package com.tordarex.home.update;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL (params[0]) into the file params[1]. A paused (or finished) download keeps its
 * file and the next task for it in this process asks only for the rest (a server that ignores the
 * range sends it all again); any other file at that path is overwritten. A failed or cancelled
 * download deletes the file.
 */
public class DownloadTaskAsync extends AsyncTask<String, Integer, Integer> {
    /** The server refused the file (e.g. it is missing) or sent nothing. */
    public static final int FAILED_SERVER = 8193;
    /** No connection could be made. */
    public static final int FAILED_CONNECT = 8194;
    /** The connection broke during the transfer. */
    public static final int FAILED_TRANSFER = 8195;
    /** The file could not be written. */
    public static final int FAILED_WRITE = 8198;
    private static final int SUCCESS = 0;
    private static final int PAUSED = 1;
    private static final int CANCELED = 2;
    private static final int TIMEOUT = 20000;
    /** The file a task of this process paused or finished, the only one a new task goes on with. */
    private static String keptPath;

    private final DownloadListener listener;
    private volatile boolean isPaused;
    private volatile boolean isCanceled;
    private volatile long loadSize;
    private volatile long totalSize;
    private long lastLoadSize;
    private int netSpeed;
    private int lastProgress = -1;

    public DownloadTaskAsync(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String url = params[0];
        File file = new File(params[1]);
        HttpURLConnection conn;
        InputStream in;
        long start = file.getPath().equals(keptPath) ? file.length() : 0;
        keptPath = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int status = conn.getResponseCode();
            if (status == 416 && start > 0) {
                // the file is already whole
                conn.disconnect();
                loadSize = totalSize = start;
                keptPath = file.getPath();
                return SUCCESS;
            }
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                conn.disconnect();
                return fail(file, FAILED_SERVER);
            }
            if (status == HttpURLConnection.HTTP_OK) {
                start = 0;
            }
            long length = conn.getContentLength();
            if (length <= 0) {
                conn.disconnect();
                return fail(file, FAILED_SERVER);
            }
            totalSize = start + length;
            loadSize = start;
            in = conn.getInputStream();
        } catch (IOException e) {
            return fail(file, FAILED_CONNECT);
        }
        RandomAccessFile out = null;
        try {
            file.getParentFile().mkdirs();
            out = new RandomAccessFile(file, "rw");
            out.setLength(start);
            out.seek(start);
        } catch (IOException e) {
            close(out, in, conn);
            return fail(file, FAILED_WRITE);
        }
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                if (isCanceled) {
                    close(out, in, conn);
                    file.delete();
                    return CANCELED;
                }
                if (isPaused) {
                    close(out, in, conn);
                    keptPath = file.getPath();
                    return PAUSED;
                }
                try {
                    out.write(buf, 0, len);
                } catch (IOException e) {
                    close(out, in, conn);
                    return fail(file, FAILED_WRITE);
                }
                loadSize += len;
                int progress = (int) (loadSize * 100 / totalSize);
                if (progress != lastProgress) {
                    lastProgress = progress;
                    publishProgress(progress);
                }
            }
        } catch (IOException e) {
            close(out, in, conn);
            return fail(file, FAILED_TRANSFER);
        }
        close(out, in, conn);
        if (loadSize != totalSize) {
            return fail(file, FAILED_TRANSFER);
        }
        keptPath = file.getPath();
        return SUCCESS;
    }

    private static int fail(File file, int code) {
        file.delete();
        return code;
    }

    private static void close(RandomAccessFile out, InputStream in, HttpURLConnection conn) {
        try {
            if (out != null) {
                out.close();
            }
            in.close();
        } catch (IOException ignored) {
        }
        conn.disconnect();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0], netSpeed, (int) loadSize, (int) totalSize);
    }

    @Override
    protected void onPostExecute(Integer result) {
        switch (result) {
            case SUCCESS:
                listener.onSuccess();
                break;
            case PAUSED:
                listener.onPaused();
                break;
            case CANCELED:
                listener.onCanceled();
                break;
            default:
                listener.onFailed(result);
                break;
        }
    }

    /** Bytes per second, as of the last {@link #updateNetSpeed()}. */
    public int getNetSpeed() {
        return netSpeed;
    }

    /** Called once a second: the bytes loaded since the last call become the speed. */
    public void updateNetSpeed() {
        long now = loadSize;
        netSpeed = (int) (now - lastLoadSize);
        lastLoadSize = now;
    }

    public void pauseDownload() {
        isPaused = true;
    }

    public void cancelDownload() {
        isCanceled = true;
    }
}
