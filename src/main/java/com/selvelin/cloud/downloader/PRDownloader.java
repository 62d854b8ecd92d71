package com.selvelin.cloud.downloader;

import com.selvelin.cloud.downloader.request.DownloadDispatcher;
import com.selvelin.cloud.downloader.request.DownloadRequestBuilder;

/**
 * Entry point of the app's file downloader (HTTP/HTTPS over HttpURLConnection).
 * <pre>
 * int id = PRDownloader.download(url, dirPath, fileName)
 *         .build()
 *         .setOnProgressListener(...)
 *         .start(onDownloadListener);
 * ...
 * PRDownloader.cancel(id);
 * </pre>
 * Transfers run on background threads; every listener is called on the main thread. The file is
 * written as dirPath/fileName.temp and renamed to dirPath/fileName only once complete, so the
 * final file exists only for a finished download.
 */
public class PRDownloader {

    private PRDownloader() {
    }

    /**
     * A builder for downloading url into dirPath/fileName (the directory is created if needed,
     * an existing file of that name is replaced when the download completes).
     */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /**
     * Stops the download with this id and removes its partial file; its OnCancelListener is then
     * called. Ids of finished or unknown downloads (e.g. 0) are ignored.
     */
    public static void cancel(int downloadId) {
        DownloadDispatcher.getInstance().cancel(downloadId);
    }
}
