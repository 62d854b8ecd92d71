package com.selvelin.cloud.downloader;

/**
 * Called on the main thread when a worker thread starts the transfer.
 */
public interface OnStartOrResumeListener {

    void onStartOrResume();
}
