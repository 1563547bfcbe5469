/*
 * Task queue for a TaskExecutor that makes the pool add threads before it buffers work. offer
 * refuses a task while the pool can still grow and every thread is busy, and timed polls report
 * idle timeouts back to the executor. setExecutor must be called before offerWithTimeout. Without
 * an executor, offer, poll and take behave as in a plain LinkedBlockingQueue.
 */
package com.tencent.halley.common.base.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * A task queue.  This queue enables the executor to grow the pool before queueing.
 */
public class TaskQueue extends LinkedBlockingQueue<Runnable> {
    private TaskExecutor executor = null;
    private Integer capacity = null;

    public TaskQueue() {
        super();
    }

    public TaskQueue(int maxSize) {
        super(maxSize);
    }

    /**
     * 强制将任务放入队列，线程池已关闭时拒绝
     */
    public boolean offerWithTimeout(Runnable runnable, long timeout, TimeUnit unit) throws InterruptedException {
        if (executor.isShutdown()) {
            throw new RejectedExecutionException("Executor not running, can't force a command into the queue");
        }
        return super.offer(runnable, timeout, unit);
    }

    /**
     * Example with pool size 2 and maximum 4: with 1 task running, the task is queued for the idle
     * thread; with 2 running, false is returned. At 4 of 4 the task is queued, and a full bounded
     * queue returns false. The last branch is reached only when the pool size exceeds its maximum.
     */
    @Override
    public boolean offer(Runnable runnable) {
        if (executor == null) {
            return super.offer(runnable);
        }
        if (executor.getPoolSize() == executor.getMaximumPoolSize()) { // 当线程池数量达到最大值会依赖linkedQueue 的offer,offer失败会根据handler继续处理
            return super.offer(runnable);
        } else if (executor.getRunningTaskCount() < executor.getPoolSize()) {  //当正在运行的任务数量小于线程池数量，直接将任务给已有的线程运行
            return super.offer(runnable);
        } else if (executor.getPoolSize() < executor.getMaximumPoolSize()) { // 当线程池数量小与最大线程池数量,返回false依赖线程池去创建新线程,有新线程去处理
            return false;
        } else {
            return super.offer(runnable);
        }
    }

    @Override
    public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
        Runnable ret = super.poll(timeout, unit);
        // poll超时的时候通知线程池
        if (ret == null && executor != null) {
            executor.onIdleTimeout();
        }
        return ret;
    }

    /**
     * set the executor
     *
     * @param exec
     */
    public void setExecutor(TaskExecutor exec) {
        this.executor = exec;
    }

    /**
     * With idle timeout enabled, this waits at most the keep-alive time and may return null,
     * unlike a normal take. The timeout goes through poll, so the executor is notified.
     */
    @Override
    public Runnable take() throws InterruptedException {
        if (executor != null && executor.isIdleTimeoutEnabled()) {
            return this.poll(executor.getKeepAliveTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS);
        } else {
            return super.take();
        }

    }

    @Override
    public int remainingCapacity() {
        if (capacity != null) {
            return capacity.intValue();
        } else {
            return super.remainingCapacity();
        }

    }
}
