/*
 * Stand-in for the Halley SDK's pool executor (the maker's SDK, not served by any registry), the
 * executor that the SDK's TaskQueue (src/main/java) is written for: the queue asks it how many
 * tasks are submitted, whether idle threads time out, and tells it of idle timeouts. The
 * downloader stand-in runs each task category on one of these.
 */
package com.tencent.halley.common.base.concurrent;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor extends ThreadPoolExecutor {
    private final AtomicInteger submitted = new AtomicInteger();

    public TaskExecutor(int maxThreads, long keepAliveMs, ThreadFactory factory) {
        super(0, Math.max(1, maxThreads), keepAliveMs, TimeUnit.MILLISECONDS, new TaskQueue(), factory);
        ((TaskQueue) getQueue()).setExecutor(this);
    }

    /** Tasks handed in and not yet finished. */
    public int getRunningTaskCount() {
        return submitted.get();
    }

    /** Threads above the core size leave after the keep-alive; there is nothing else to do. */
    public void onIdleTimeout() {
    }

    public boolean isIdleTimeoutEnabled() {
        return true;
    }

    @Override
    public void execute(Runnable command) {
        submitted.incrementAndGet();
        try {
            super.execute(command);
        } catch (RejectedExecutionException e) {
            // The pool reached its maximum between the queue's answer and the new thread: queue it.
            try {
                if (!((TaskQueue) getQueue()).offerWithTimeout(command, 0, TimeUnit.MILLISECONDS)) {
                    submitted.decrementAndGet();
                    throw e;
                }
            } catch (InterruptedException ie) {
                submitted.decrementAndGet();
                Thread.currentThread().interrupt();
                throw e;
            }
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        submitted.decrementAndGet();
        super.afterExecute(r, t);
    }
}
