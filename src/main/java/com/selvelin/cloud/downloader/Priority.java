package com.selvelin.cloud.downloader;

/**
 * Order in which queued downloads get a worker thread: higher first, equal priorities in the
 * order they were started. Requests are MEDIUM unless set otherwise.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
