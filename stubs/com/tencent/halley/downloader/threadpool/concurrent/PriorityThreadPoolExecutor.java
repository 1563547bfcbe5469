/*
 * Stand-in for the Halley downloader's priority pool executor (the maker's SDK, not served by any
 * registry). A real ThreadPoolExecutor over a PriorityTaskQueue (so its tasks must be Comparable):
 * it hands itself to the queue, counts the tasks submitted and not yet done, and counts the poll
 * timeouts the queue tells it of. Idle core threads time out when core thread time-out is allowed.
 */
package com.tencent.halley.downloader.threadpool.concurrent;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    private final AtomicInteger submittedTasks = new AtomicInteger();
    private final AtomicInteger pollTimeouts = new AtomicInteger();

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveMillis,
                                      PriorityTaskQueue queue) {
        super(corePoolSize, maximumPoolSize, keepAliveMillis, TimeUnit.MILLISECONDS, queue);
        queue.setExecutor(this);
    }

    @Override
    public void execute(Runnable command) {
        submittedTasks.incrementAndGet();
        try {
            super.execute(command);
        } catch (RuntimeException e) {
            submittedTasks.decrementAndGet();
            throw e;
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        submittedTasks.decrementAndGet();
    }

    public int getSubmittedTaskCount() {
        return submittedTasks.get();
    }

    public void onPollTimeout() {
        pollTimeouts.incrementAndGet();
    }

    public int getPollTimeoutCount() {
        return pollTimeouts.get();
    }

    public boolean shouldIdleThreadsTimeOut() {
        return allowsCoreThreadTimeOut();
    }
}
