package com.tordarex.home.update;

/**
 * What a {@link DownloadTaskAsync} reports, on the main thread.
 */
public interface DownloadListener {
    void onProgress(int progress, int netSpeed, int loadSize, int totalSize);

    void onSuccess();

    /**
     * @param code one of the DownloadTaskAsync.FAILED_* codes
     */
    void onFailed(int code);

    void onPaused();

    void onCanceled();
}
