/*
 * Thread-pool base for download executors that carries the context, main-thread dispatcher and
 * engine that subclasses hand to each task they build. The setters return this so they can be
 * chained, and they should be called before work is submitted, because subclasses read these
 * fields at the moment tasks are created.
 */
package app.download2;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseDownloadExecutor extends ThreadPoolExecutor {

    protected DownloadEngine policy;

    protected DownloadRequestQueue.MainThreadDispatcher callback;

    protected Context context;

    public BaseDownloadExecutor(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public BaseDownloadExecutor setContext(Context context) {
        this.context = context;
        return this;
    }

    public BaseDownloadExecutor setCallback(DownloadRequestQueue.MainThreadDispatcher callback) {
        this.callback = callback;
        return this;
    }

    public BaseDownloadExecutor setPolicy(DownloadEngine policy) {
        this.policy = policy;
        return this;
    }
}
