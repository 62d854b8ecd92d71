package com.selvelin.cloud.downloader;

/**
 * Pause callback of the request API. This downloader offers no pause operation (nothing in the app
 * pauses a download), so it is never called.
 */
public interface OnPauseListener {

    void onPause();
}
