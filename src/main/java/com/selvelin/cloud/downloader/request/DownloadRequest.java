/*
 * Holds one download's settings, copied from the builder, and its listeners. start stores the
 * completion listener, moves status from NEW to RUNNING and hands the request to the
 * DownloadDispatcher singleton, which assigns downloadId and sequence and queues the work. The
 * setters return this for chaining and take effect for a run only when called before start. The
 * listener fields are package-visible so that code in this package can call them.
 */
package com.selvelin.cloud.downloader.request;

import com.selvelin.cloud.downloader.OnCancelListener;
import com.selvelin.cloud.downloader.OnDownloadListener;
import com.selvelin.cloud.downloader.OnPauseListener;
import com.selvelin.cloud.downloader.OnProgressListener;
import com.selvelin.cloud.downloader.OnStartOrResumeListener;
import com.selvelin.cloud.downloader.Priority;

import java.util.List;
import java.util.Map;

/**
 * One download: set the listeners, then {@link #start(OnDownloadListener)} it.
 */
public class DownloadRequest {

    /**
     * start uses NEW to decide whether to queue the request; this class itself only moves status
     * from NEW to RUNNING.
     */
    enum Status {
        /** built, not started */
        NEW,
        /** waiting for or using a worker thread */
        RUNNING,
        COMPLETED,
        FAILED,
        CANCELLED
    }

    final String url;
    final String dirPath;
    final String fileName;
    final Map<String, List<String>> headers;
    final String userAgent;
    final Object tag;
    final Priority priority;
    final int readTimeout;
    final int connectTimeout;

    OnStartOrResumeListener onStartOrResumeListener;
    OnPauseListener onPauseListener;
    OnCancelListener onCancelListener;
    OnProgressListener onProgressListener;
    OnDownloadListener onDownloadListener;

    /**
     * 0 until started.
     */
    int downloadId;

    /**
     * Start order, for equal priorities.
     */
    long sequence;

    /**
     * Volatile so that a status written on one thread is seen by others without taking the lock.
     */
    volatile Status status = Status.NEW;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        headers = builder.headers;
        userAgent = builder.userAgent;
        tag = builder.tag;
        priority = builder.priority;
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
    }

    /**
     * Each setter replaces any listener set earlier.
     */
    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Queues the download and returns its id (never 0), which {@code PRDownloader.cancel} takes.
     * Starting the same request again only returns its id.
     */
    public int start(OnDownloadListener onDownloadListener) {
        // The lock makes the check and the change to RUNNING one step, so two concurrent start
        // calls cannot both queue the request.
        synchronized (this) {
            if (status != Status.NEW) {
                // The listener passed to a repeated call is dropped, and the first one stays.
                return downloadId;
            }
            this.onDownloadListener = onDownloadListener;
            status = Status.RUNNING;
        }
        // Called outside the lock; enqueue sets downloadId and sequence under the dispatcher's own
        // lock and returns the id.
        return DownloadDispatcher.getInstance().enqueue(this);
    }
}
