package com.selvelin.cloud.downloader;

/**
 * Called on the main thread while bytes arrive (at most about every 100 ms, and once more when
 * all bytes are in). Not called when the server does not give the size.
 */
public interface OnProgressListener {

    void onProgress(Progress progress);
}
