/*
 * Downloads one request's URL into a temporary file beside the target and, once the body has fully
 * arrived, renames it to the target, posting start, progress, completion and error callbacks to
 * the dispatcher's main handler. run() drives the flow: open() connects and follows redirects, the
 * loop copies the body, and the finally block cleans up and reports to the dispatcher. The
 * request's status is shared with cancel(), which runs on another thread; cancel, fail and
 * markCompleted each leave RUNNING only inside synchronized(request), so only the first of them
 * takes effect. Callbacks sent through post() are dropped if a cancel has happened by the time
 * they run.
 */
package com.selvelin.cloud.downloader.request;

import com.selvelin.cloud.downloader.Error;
import com.selvelin.cloud.downloader.OnCancelListener;
import com.selvelin.cloud.downloader.OnDownloadListener;
import com.selvelin.cloud.downloader.OnProgressListener;
import com.selvelin.cloud.downloader.OnStartOrResumeListener;
import com.selvelin.cloud.downloader.Progress;
import com.selvelin.cloud.downloader.utils.Utils;
import com.selvelin.cloud.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * The transfer of one request, run on a worker thread.
 */
class DownloadTask implements Runnable, Comparable<DownloadTask> {

    /**
     * open() follows at most this many redirects; the next one after that throws.
     */
    private static final int MAX_REDIRECTS = 10;

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Minimum time between two progress callbacks.
     */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final DownloadDispatcher dispatcher;

    private final DownloadRequest request;

    /**
     * Written by the worker in open() and read by cancel() on the calling thread; volatile so that
     * thread sees the connection in use.
     */
    private volatile HttpURLConnection connection;

    DownloadTask(DownloadDispatcher dispatcher, DownloadRequest request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    /**
     * Higher priority first, then the earlier start.
     */
    @Override
    public int compareTo(DownloadTask other) {
        // A larger ordinal sorts first: this ordinal 2 and other 1 gives -1, so this comes first;
        // equal priorities fall back to the smaller sequence.
        int byPriority = other.request.priority.ordinal() - request.priority.ordinal();
        if (byPriority != 0) {
            return byPriority;
        }
        return Long.compare(request.sequence, other.request.sequence);
    }

    @Override
    public void run() {
        // A task cancelled while queued ends here, before the try, so its finally block and
        // dispatcher.finished do not run for it.
        if (request.status != DownloadRequest.Status.RUNNING) {
            return;
        }
        final OnStartOrResumeListener startListener = request.onStartOrResumeListener;
        if (startListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    startListener.onStartOrResume();
                }
            });
        }

        File tempFile = new File(Utils.getTempPath(request.dirPath, request.fileName));
        File file = new File(request.dirPath, request.fileName);
        // Stays 0 until the server answers, so errors from creating the directory or connecting
        // carry code 0.
        int responseCode = 0;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File dir = new File(request.dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            HttpURLConnection conn = open();
            responseCode = conn.getResponseCode();
            // open() can also return an unfollowed redirect (no Location), so a 3xx fails here
            // like a 404.
            if (responseCode < 200 || responseCode >= 300) {
                fail(new Error(responseCode, "HTTP " + responseCode + " for " + request.url, null));
                return;
            }
            // -1 when the length is unknown; then no progress is sent and the length check below
            // is skipped.
            long total = contentLength(conn);
            in = conn.getInputStream();
            out = new FileOutputStream(tempFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            long received = 0;
            long lastProgressAt = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Returning here still runs the finally block, which deletes the partial temporary
                // file because the status is CANCELLED.
                if (isCancelled()) {
                    return;
                }
                out.write(buffer, 0, n);
                received += n;
                long now = System.currentTimeMillis();
                // lastProgressAt starts at 0, so the first chunk always reports; after that at
                // most one progress per 100 ms, e.g. chunks at 0, 40 and 120 ms after the first
                // report only the one at 120.
                if (total > 0 && now - lastProgressAt >= PROGRESS_INTERVAL_MS) {
                    lastProgressAt = now;
                    sendProgress(received, total);
                }
            }
            // Forces the written bytes to storage before the rename; out is then nulled so the
            // finally block does not close it twice.
            out.getFD().sync();
            out.close();
            out = null;
            if (isCancelled()) {
                return;
            }
            // E.g. Content-Length 1000 but the stream ended after 800 bytes: the download fails
            // instead of keeping a truncated file.
            if (total > 0 && received != total) {
                fail(new Error(responseCode, "received " + received + " of " + total + " bytes", null));
                return;
            }
            // The loop may have skipped the last update because of the 100 ms throttle, so the
            // listener gets received == total here.
            if (total > 0) {
                sendProgress(received, total);
            }
            // From here on a cancel is too late: the download counts as done unless the move fails.
            if (!markCompleted()) {
                return;
            }
            // Status is set directly because markCompleted already left RUNNING, so fail() would
            // ignore this error.
            if ((file.exists() && !file.delete()) || !tempFile.renameTo(file)) {
                request.status = DownloadRequest.Status.FAILED;
                deliverError(new Error(responseCode, "cannot move " + tempFile + " to " + file, null));
                return;
            }
            complete();
        } catch (IOException | RuntimeException e) {
            // A cancel disconnects the connection, which makes the read throw; that exception is
            // expected and is not reported.
            if (!isCancelled()) {
                fail(new Error(responseCode, String.valueOf(e.getMessage()), e));
            }
        } finally {
            Utils.closeQuietly(in);
            Utils.closeQuietly(out);
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
            // On completion the temporary file has already been renamed; every other outcome
            // removes it.
            if (request.status != DownloadRequest.Status.COMPLETED) {
                tempFile.delete();
            }
            dispatcher.finished(request);
        }
    }

    /**
     * Connects, following up to MAX_REDIRECTS redirects (also between http and https, which
     * HttpURLConnection does not do by itself).
     */
    private HttpURLConnection open() throws IOException {
        // A malformed URL throws MalformedURLException, an IOException, so run() reports it
        // through fail().
        URL url = new URL(request.url);
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Stored before connecting so cancel() can disconnect a connection that is still being
            // opened.
            connection = conn;
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(request.connectTimeout);
            conn.setReadTimeout(request.readTimeout);
            // Plain bytes, so Content-Length is the file size (no transparent gzip).
            conn.setRequestProperty("Accept-Encoding", "identity");
            if (request.userAgent != null) {
                conn.setRequestProperty("User-Agent", request.userAgent);
            }
            // Each value is added separately, so a header set several times on the builder is sent
            // with all its values.
            for (Map.Entry<String, List<String>> header : request.headers.entrySet()) {
                for (String value : header.getValue()) {
                    conn.addRequestProperty(header.getKey(), value);
                }
            }
            // Checked before the blocking getResponseCode; the exception reaches run(), which
            // stays silent because the task is cancelled.
            if (isCancelled()) {
                throw new IOException("cancelled");
            }
            int code = conn.getResponseCode();
            String location = conn.getHeaderField("Location");
            // Covers 301, 302, 303, 307 and 308.
            boolean redirect = code == HttpURLConnection.HTTP_MOVED_PERM
                    || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER
                    || code == 307 || code == 308;
            if (!redirect || location == null) {
                return conn;
            }
            if (redirects >= MAX_REDIRECTS) {
                throw new IOException("too many redirects");
            }
            conn.disconnect();
            url = new URL(url, location);
        }
    }

    /**
     * The Content-Length header, or -1 when absent or not a number.
     */
    private static long contentLength(HttpURLConnection conn) {
        String value = conn.getHeaderField("Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            // Surrounding spaces are trimmed, e.g. " 1024" gives 1024; "abc" gives -1.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    boolean isCancelled() {
        return request.status == DownloadRequest.Status.CANCELLED;
    }

    /**
     * Marks the request cancelled, breaks off the transfer and tells the cancel listener. The
     * worker then ends without further callbacks and removes the partial file.
     */
    void cancel() {
        // Locks against markCompleted and fail; a request already completed, failed or cancelled
        // is left as it is.
        synchronized (request) {
            if (request.status != DownloadRequest.Status.RUNNING) {
                return;
            }
            request.status = DownloadRequest.Status.CANCELLED;
        }
        // Null when the worker has not connected yet; its own status checks then stop it.
        final HttpURLConnection conn = connection;
        if (conn != null) {
            // disconnect() may block on network I/O, so not on the calling (main) thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    conn.disconnect();
                }
            }, "PRDownloader-cancel").start();
        }
        // A task cancelled before it ran never reaches its finally block.
        new File(Utils.getTempPath(request.dirPath, request.fileName)).delete();
        final OnCancelListener listener = request.onCancelListener;
        if (listener != null) {
            // Posted straight to the handler rather than through post(), which would drop it
            // because the status is now CANCELLED.
            dispatcher.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
    }

    private void sendProgress(long received, long total) {
        final OnProgressListener listener = request.onProgressListener;
        if (listener == null) {
            return;
        }
        final Progress progress = new Progress(received, total);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }

    private boolean markCompleted() {
        synchronized (request) {
            // False when a cancel or failure came first.
            if (request.status != DownloadRequest.Status.RUNNING) {
                return false;
            }
            request.status = DownloadRequest.Status.COMPLETED;
            return true;
        }
    }

    private void complete() {
        final OnDownloadListener listener = request.onDownloadListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete();
                }
            });
        }
    }

    private void fail(final Error error) {
        synchronized (request) {
            // Ignored once the request is cancelled, failed or completed, so a later error cannot
            // override that outcome.
            if (request.status != DownloadRequest.Status.RUNNING) {
                return;
            }
            request.status = DownloadRequest.Status.FAILED;
        }
        deliverError(error);
    }

    private void deliverError(final Error error) {
        // Logged even when no listener is set.
        LogUtil.trace("download " + request.url + " failed: " + error);
        final OnDownloadListener listener = request.onDownloadListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
    }

    /**
     * Posts r to the main thread, where it runs only if the download has not been cancelled in
     * the meantime.
     */
    private void post(final Runnable r) {
        dispatcher.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The status is checked when the runnable runs on the main thread, not when it is
                // posted.
                if (!isCancelled()) {
                    r.run();
                }
            }
        });
    }
}
