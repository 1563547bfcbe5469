/*
 * Serves as a priority-ordered work queue for PriorityThreadPoolExecutor that also decides when
 * the pool should grow. offer queues a task when no executor is attached, when the pool is at its
 * maximum, or when getSubmittedTaskCount is below getPoolSize; otherwise it refuses the task. take
 * becomes a keep-alive-timed poll when the executor lets idle threads time out, and every
 * timed-out poll is reported through onPollTimeout.
 */
package com.tencent.halley.downloader.threadpool.concurrent;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public class PriorityTaskQueue extends PriorityBlockingQueue<Runnable> {
    /**
     * Null until setExecutor is called; while it is null, offer and take behave like a plain
     * PriorityBlockingQueue.
     */
    private PriorityThreadPoolExecutor executor = null;
    private Integer capacity = null;

    public PriorityTaskQueue() {
    }

    public PriorityTaskQueue(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Skips the grow-first checks in offer and queues directly, but only while the executor is not
     * shut down; the unbounded parent queue never waits on insert, so the timeout has no effect.
     */
    public boolean forceOffer(Runnable o, long timeout, TimeUnit unit) throws InterruptedException {
        if (this.executor.isShutdown()) {
            throw new RejectedExecutionException("Executor not running, can't force a command into the queue");
        }
        return super.offer(o, timeout, unit);
    }

    @Override // java.util.concurrent.PriorityBlockingQueue, java.util.concurrent.BlockingQueue, java.util.AbstractQueue, java.util.Queue, java.util.Collection
    public boolean offer(Runnable runnable) {
        if (this.executor == null) {
            return super.offer(runnable);
        }
        if (this.executor.getPoolSize() == this.executor.getMaximumPoolSize()) {
            return super.offer(runnable);
        }
        // For example, 3 submitted tasks against 5 threads queues here, while 5 against 5 falls
        // through to the grow check below.
        if (this.executor.getSubmittedTaskCount() < this.executor.getPoolSize()) {
            return super.offer(runnable);
        }
        // Returning false makes the executor start a new thread instead of queueing.
        if (this.executor.getPoolSize() < this.executor.getMaximumPoolSize()) {
            return false;
        }
        return super.offer(runnable);
    }

    @Override // java.util.concurrent.PriorityBlockingQueue, java.util.concurrent.BlockingQueue
    public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
        Runnable runnable = super.poll(timeout, unit);
        if (runnable == null) {
            if (this.executor != null) {
                this.executor.onPollTimeout();
            }
        }
        return runnable;
    }

    public void setExecutor(PriorityThreadPoolExecutor executor) {
        this.executor = executor;
    }

    @Override // java.util.concurrent.PriorityBlockingQueue, java.util.concurrent.BlockingQueue
    public Runnable take() throws InterruptedException {
        // With idle timeout enabled, a worker waits at most the keep-alive time and may get null
        // instead of blocking indefinitely.
        if (this.executor == null || !this.executor.shouldIdleThreadsTimeOut()) {
            return super.take();
        }
        return poll(this.executor.getKeepAliveTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS);
    }

    @Override // java.util.concurrent.PriorityBlockingQueue, java.util.AbstractCollection, java.util.concurrent.BlockingQueue, java.util.concurrent.BlockingDeque
    public int remainingCapacity() {
        // A set capacity is returned as is; otherwise the unbounded parent reports
        // Integer.MAX_VALUE.
        if (this.capacity != null) {
            return this.capacity.intValue();
        }
        return super.remainingCapacity();
    }
}
