package com.selvelin.cloud.downloader.request;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs the downloads: a small pool of background threads takes queued requests by priority, and
 * every listener call is posted to the main thread.
 */
public class DownloadDispatcher {

    private static final int THREAD_COUNT = 3;

    private static DownloadDispatcher instance;

    private final ThreadPoolExecutor executor;

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final AtomicInteger nextId = new AtomicInteger(1);

    private final AtomicLong nextSequence = new AtomicLong();

    /**
     * Downloads queued or running, by id.
     */
    private final Map<Integer, DownloadTask> tasks = new HashMap<>();

    private DownloadDispatcher() {
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "PRDownloader-" + count.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        };
        // All threads are core threads so the queue (not the thread count) absorbs bursts; idle
        // threads end after 30 s.
        executor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized DownloadDispatcher getInstance() {
        if (instance == null) {
            instance = new DownloadDispatcher();
        }
        return instance;
    }

    int enqueue(DownloadRequest request) {
        DownloadTask task;
        synchronized (tasks) {
            request.downloadId = nextId.getAndIncrement();
            request.sequence = nextSequence.getAndIncrement();
            task = new DownloadTask(this, request);
            tasks.put(request.downloadId, task);
        }
        executor.execute(task);
        return request.downloadId;
    }

    /**
     * Cancels the queued or running download with this id; unknown ids are ignored.
     */
    public void cancel(int downloadId) {
        DownloadTask task;
        synchronized (tasks) {
            task = tasks.remove(downloadId);
        }
        if (task != null) {
            executor.remove(task);
            task.cancel();
        }
    }

    /**
     * Called by a task that has ended.
     */
    void finished(DownloadRequest request) {
        synchronized (tasks) {
            tasks.remove(request.downloadId);
        }
    }
}
