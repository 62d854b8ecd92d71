package com.selvelin.cloud.downloader;

/**
 * Called on the main thread once a download has been cancelled with PRDownloader.cancel; no other
 * callback of that download follows.
 */
public interface OnCancelListener {

    void onCancel();
}
