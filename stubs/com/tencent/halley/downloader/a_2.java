/*
 * Stand-in for the Halley SDK's downloader (the maker's SDK, not served by any registry). It
 * downloads for real through OkHttp: a(...) makes a task for url -> dir/fileName, d(task) starts it
 * on its category's pool, c(task, deleteFile) drops it. b(category, n) sizes a category's pool,
 * e(ms) sets the network timeout.
 */
package com.tencent.halley.downloader;

import android.content.Context;

import com.tencent.halley.common.base.concurrent.TaskExecutor;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public class a_2 {
    private final Context context;
    private final Map<DownloaderTaskCategory, TaskExecutor> pools = new EnumMap<>(DownloaderTaskCategory.class);
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private int timeoutMs = 30000;
    private OkHttpClient client;

    public a_2(Context context) {
        this.context = context;
    }

    /** Pool size of one task category. */
    public synchronized void b(DownloaderTaskCategory category, int size) {
        TaskExecutor pool = pools.get(category);
        if (pool == null) {
            pools.put(category, new TaskExecutor(size, 30000L,
                    r -> new Thread(r, "HalleyDownload-" + threadNumber.getAndIncrement())));
        } else {
            pool.setMaximumPoolSize(Math.max(1, size));
        }
    }

    /** Connect and read timeout, in milliseconds. */
    public synchronized void e(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        client = null;
    }

    /** A new task downloading url into dir/fileName, reporting to listener. */
    public b_2 a(String url, String dir, String fileName, aa.a_2 listener) {
        return new b_2(this, url, dir, fileName, listener);
    }

    /** Starts (or resumes) the task. */
    public void d(b_2 task) {
        task.start();
    }

    /** Stops the task for good; deleteFile also removes what it wrote. */
    public void c(b_2 task, boolean deleteFile) {
        task.delete(deleteFile);
    }

    synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    synchronized TaskExecutor pool(DownloaderTaskCategory category) {
        if (!pools.containsKey(category)) {
            b(category, 2);
        }
        return pools.get(category);
    }
}
