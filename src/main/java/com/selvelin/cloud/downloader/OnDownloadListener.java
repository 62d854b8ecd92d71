package com.selvelin.cloud.downloader;

/**
 * Called on the main thread when a download ends: onDownloadComplete once the file is in place,
 * or onError. Neither is called after the download was cancelled.
 */
public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
