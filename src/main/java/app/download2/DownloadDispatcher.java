/*
 * Turns each DownloadRequest into a DownloadTask and runs it on a fixed-size pool, merging work
 * for the same URL. execute builds the task under a lock; dispatch then posts a runnable to
 * ThreadHelper that checks runningTasks, then the wait queue, and otherwise submits the task.
 * runningTasks holds a task only between beforeExecute and afterExecute on its worker.
 */
package app.download2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tcomponent.log.GLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import app.threadpool.ThreadHelper;
import app.util3.Preconditions;

public class DownloadDispatcher extends BaseDownloadExecutor {

    /**
     * Keyed by URL; concurrent because workers write it while dispatch's runnable reads it.
     */
    private ConcurrentHashMap<String, DownloadTask> runningTasks = new ConcurrentHashMap<>();
    /**
     * max(processors, 3): two processors give 3, eight give 8.
     */
    public static final int defaultPoolSize = Runtime.getRuntime().availableProcessors() >= 3 ? Runtime.getRuntime().availableProcessors() : 3;
    /**
     * Guards only task creation in execute; the dispatch decision runs later, outside it.
     */
    private ReentrantLock lock = new ReentrantLock();

    /**
     * 默认最大的线程池大小
     * 默认等待队列为 PriorityBlockingQueue 无界队列
     */
    public DownloadDispatcher() {
        // Core equals maximum and the queue is unbounded, so the pool never exceeds
        // defaultPoolSize and extra tasks wait; without a comparator, PriorityBlockingQueue needs
        // Comparable elements.
        this(defaultPoolSize, defaultPoolSize, 0L,
                TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(),
                new ThreadFactory() {
                    private final AtomicInteger threadNumber = new AtomicInteger(1);
                    private final ThreadGroup threadGroup;

                    {
                        threadGroup = new ThreadGroup("DownloadDispatcherPool");
                    }

                    @Override
                    public Thread newThread(Runnable r) {
                        String threadName = "DownloadDispatcherThread" + '-' + threadNumber.getAndIncrement();
                        Thread thread = new Thread(threadGroup, r, threadName, 0);
                        thread.setDaemon(false);
                        thread.setPriority(Thread.NORM_PRIORITY);
                        return thread;
                    }
                });
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // Runs after the task, even if it threw, freeing its URL for a new task.
        if (r instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) r;
            runningTasks.remove(task.getUrl());
            GLog.i("DownloadDispatcherPool", "after excute downloadTask:" + task.getUrl());
        }
        super.afterExecute(r, t);

    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        // Runs on the worker just before the task, so dispatch sees it as in flight and merges
        // listeners into it.
        if (r instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) r;
            runningTasks.put(task.getUrl(), task);
            GLog.i("DownloadDispatcherPool", "before excute downloadTask:" + task.getUrl());
        }
        super.beforeExecute(t, r);
    }

    @Override
    public void execute(@NonNull Runnable command) {
        Preconditions.checkNotNullWithMessage(command, "command = null");
        try {
            lock.lock();
            // Other Runnables are silently dropped; the task gets the context, callback and policy
            // as they are set at this moment.
            if (!(command instanceof DownloadRequest)) {
                return;
            }
            DownloadRequest request = (DownloadRequest) command;
            DownloadTask task = new DownloadTask(context, request, callback, policy);
            //下载的地址如果为null，则不执行
            if (TextUtils.isEmpty(task.getUrl())) {
                GLog.i("DownloadDispatcherPool", "downloadTask's task key= null");
                return;
            }
            dispatch(task, request);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public void dispatch(DownloadTask task, DownloadRequest request) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {

                String key = task.getUrl();
                GLog.i("DownloadDispatcherPool", "dispatchDownloadTask addTask task key = " + task.getUrl());
                //如果正在执行此任务，那么不需要重复执行，只需要把自身的回调加到原来的任务里面去
                DownloadTask inFlight = runningTasks.get(key);
                if (inFlight != null) {
                    GLog.i("DownloadDispatcherPool", "dispatchDownloadTask inFlight task key = " + task.getUrl());
                    // A request with the same URL as a running task: paused cancels the running
                    // task and sends the request back via enqueue, cancelled pauses the running
                    // task, and otherwise its non-null listeners join the running task and nothing
                    // new starts.
                    if (request.isPaused()) {
                        inFlight.cancel();
                        request.enqueue();
                    } else if (request.isCancelled()) {
                        inFlight.pause();
                    } else {
                        for (DownloadListener2 listener : task.getListeners()) {
                            if (listener != null) {
                                inFlight.addListener(listener);
                            }
                        }
                    }
                } else {
                    //如果之前已经进入到等待队列中了，那么从队列中删除，再重新调用excute()方法
                    if (getQueue().contains(task)) {
                        GLog.i("DownloadDispatcherPool", "dispatchDownloadTask inQueue task key = " + task.getUrl());
                        // Equality here comes from DownloadTask; findQueuedTask returns the queued
                        // instance that remove needs, and if it left the queue meanwhile the new
                        // task is still submitted below.
                        DownloadTask remove = findQueuedTask(task);
                        if (remove != null) {
                            // Queued and paused: drop it and requeue the request; queued and
                            // cancelled: drop it only; neither case submits the new task.
                            if (request.isPaused()) {
                                DownloadDispatcher.super.remove(remove);
                                //重新入队列
                                request.enqueue();
                                return;
                            } else if (request.isCancelled()) {
                                DownloadDispatcher.super.remove(remove);
                                return;
                            } else {
                                //添加之前的回调到最新的任务
                                for (DownloadListener2 listener : remove.getListeners()) {
                                    if (listener != null) {
                                        task.getListeners().add(listener);
                                    }
                                }
                                // Earlier listeners move to the new task before the old entry is
                                // removed, so one task per URL stays queued and no subscriber is
                                // lost.
                                DownloadDispatcher.super.remove(remove);
                            }
                        }
                        //入队列执行
                        DownloadDispatcher.super.execute(task);
                    } else { //说明事先没有下载过
                        // Not running or queued: paused cancels the new task and requeues the
                        // request, cancelled only logs and drops it.
                        if (request.isPaused() || request.isCancelled()) {
                            //只是暂停了，需要重新入队列
                            if (request.isPaused()) {
                                task.cancel();
                                request.enqueue();
                            }
                            GLog.i("DownloadDispatcherPool", "dispatchDownloadTask pause or cancel before excute, task key = " + task.getUrl());
                        } else {
                            GLog.i("DownloadDispatcherPool", "dispatchDownloadTask excute task key = " + task.getUrl());
                            // DownloadDispatcher.super.execute reaches ThreadPoolExecutor
                            // directly, skipping the override above that accepts only
                            // DownloadRequest.
                            DownloadDispatcher.super.execute(task);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the queued element equal to the given task, or null on an empty URL or no match; the
     * raw cast assumes every queued element is a DownloadTask.
     */
    @Nullable
    public DownloadTask findQueuedTask(final DownloadTask downloadTask) {
        if (!TextUtils.isEmpty(downloadTask.getUrl())) {
            for (DownloadTask task : (BlockingQueue<DownloadTask>) (BlockingQueue) getQueue()) {
                if (task != null && task.equals(downloadTask)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * 构造自定义的线程池
     *
     * @param corePoolSize    核心线程数
     * @param maximumPoolSize 最大线程数
     * @param keepAliveTime   最大等待时间
     * @param unit            时间单位
     * @param workQueue       等待队列
     * @param threadFactory   线程工厂
     */
    public DownloadDispatcher(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        GLog.i("DownloadDispatcherPool", "corePoolSize=" + corePoolSize + ", maximumPoolSize=" + maximumPoolSize);
    }

}
