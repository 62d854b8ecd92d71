package com.selvelin.cloud.downloader;

/**
 * Bytes received so far and the full size of the download. Progress is only reported when the
 * server gives the size, so totalBytes is always above 0.
 */
public class Progress {

    public long currentBytes;

    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + '}';
    }
}
