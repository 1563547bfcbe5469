/*
 * Runs one download request on a worker thread and keeps that thread blocked until the engine
 * reports back. run() takes a lock, sets status 2, checks the network and starts the engine with
 * this task as listener, then waits on a condition. The engine's callbacks, pause() and cancel()
 * take the same lock, forward events through the queue's main-thread dispatcher and signal the
 * condition so run() can return. Tasks are ordered by the request's getMaxRetry() value and then
 * by request id, and two tasks are equal when their request URLs match.
 */
package app.download2;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.tcomponent.log.GLog;

import java.io.File;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.util3.Preconditions;
import device.DeviceInfo;

public class DownloadTask implements DownloadListener3, Comparable<DownloadTask> {

    private DownloadRequest request; //实际持有者
    private Context context;
    private DownloadEngine engine;

    /**
     * Guards the wait in run(); condition.await() releases it, so callbacks on other threads can
     * acquire it and signal.
     */
    private ReentrantLock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();
    /**
     * Starts true and is cleared in run()'s finally; onError only locks and signals while it is
     * true.
     */
    private boolean lockHeld = true;
    private DownloadRequestQueue.MainThreadDispatcher dispatcher;

    public DownloadTask(Context context, DownloadRequest downloadRequest,
                        DownloadRequestQueue.MainThreadDispatcher dispatcher, DownloadEngine engine) {
        this.context = context;
        this.request = downloadRequest;
        request.getErrorCode();
        this.dispatcher = dispatcher;
        this.engine = engine;
    }

    /**
     * Deletes the file at the request's destination path, if it exists.
     */
    private void deleteDestination() {
        GLog.i("DownloadTask", "cleanupDestination deleting " + request.getDestinationPath());
        File destinationFile = new File(request.getDestinationPath());
        if (destinationFile.exists()) {
            destinationFile.delete();
        }
    }

    /**
     * 启动下载；无网络时回报错误并返回false
     *
     * @param downloadUrl
     */
    private boolean startDownload(String downloadUrl) {
        // A null or empty URL fails the precondition before any network work. With no network,
        // onError runs on this thread while run() still holds the lock; the lock is reentrant, so
        // onError's lock and unlock only change the hold count.
        Preconditions.checkArgumentWithMessage(!TextUtils.isEmpty(downloadUrl), "downloadUrl is empty");
        if (!DeviceInfo.isNetworkAvailable(context)) {
            onError(1001, "no network");
            return false;
        }
        String tmpFile = request.getDestinationPath();
        // The engine writes straight to the destination path; a false return makes run() skip the
        // wait and finish at once.
        return engine.start(context, downloadUrl, tmpFile, request.getHeaders(), this);
    }

    @Override
    public void onSuccess() {
        try {
            lock.lock();
            // signalAll sits in finally so a waiting run() is woken even if dispatching throws;
            // the lock is held at that point, which signalAll requires.
            dispatcher.dispatchSuccess(request);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            condition.signalAll();
            lock.unlock();
        }
    }

    //=================== interface implementation ================
    @Override
    public void onProgress(int precents, long totalSize, long progressSize) {
        // Progress neither locks nor signals, so run() keeps waiting through any number of
        // progress reports.
        dispatcher.dispatchProgress(this.request, totalSize, progressSize, precents);
    }

    /**
     * 为请求添加下载监听
     *
     * @param downloadListener
     */
    public void addListener(DownloadListener2 downloadListener) {
        // The listener is stored on the request itself, so the dispatcher notifies it of every
        // event on that request.
        this.request.getListeners().add(downloadListener);
    }

    public void cancel() {
        try {
            GLog.i("DownloadTask", "cancelDownload, url=" + request.getDownloadUrl());
            lock.lock();
            // The signal wakes a waiting run(); errors from the engine are logged rather than
            // thrown, and finally still releases the lock.
            engine.cancel(request.getDownloadUrl());
            condition.signalAll();
        } catch (Throwable e) {
            GLog.e("DownloadTask", e.toString());
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int compareTo(DownloadTask other) {
        // A larger getMaxRetry() value sorts first, and ties go to the smaller request id.
        // Example: values 3 and 1 give 1 - 3 = -2, so this task comes first; equal values with ids
        // 5 and 7 give -2, so id 5 comes first.
        int myPriority = this.request.getMaxRetry();
        int theirPriority = other.request.getMaxRetry();
        return myPriority == theirPriority ? this.request.getRequestId() - other.request.getRequestId()
                : theirPriority - myPriority;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DownloadTask) {
            DownloadTask t = (DownloadTask) obj;
            // Only the request URLs are compared, so two tasks for one URL are equal even when
            // they hold different request objects.
            return TextUtils.equals(this.getUrl(), t.getUrl());
        }
        return false;
    }

    public Set<DownloadListener2> getListeners() {
        return this.request.getListeners();
    }

    @Override
    public String getDownloadUrl() {
        return request.getDownloadUrl();
    }

    public String getUrl() {
        return request.getDownloadUrl();
    }

    public void pause() {
        try {
            GLog.i("DownloadTask", "pauseDownload, url=" + request.getDownloadUrl());
            lock.lock();
            engine.pause(request.getDownloadUrl());
            condition.signalAll();
        } catch (Throwable e) {
            GLog.e("DownloadTask", e.toString());
        } finally {
            lock.unlock();
        }
    }

    public void setPriority(int priority) {
        // Writes the given value into the request's status field; run() calls this with 2 when the
        // download begins.
        request.setDownloadStatus(priority);
    }


    //============== Runnable Implementation  ================//
    @Override
    public void run() {
        // Background priority applies to whichever executor thread is running this task.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            lock.lock();
            GLog.i("DownloadTask", "Download initiated for " + request.getDownloadUrl());
            setPriority(2);
            if (startDownload(request.getDownloadUrl())) {
                lockHeld = true;
                // Blocks until another thread signals, releasing the lock meanwhile; an exception
                // here, interruption included, is printed, and finally still clears lockHeld and
                // unlocks.
                condition.await();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lockHeld = false;
            lock.unlock();
        }
        GLog.i("DownloadTask", "task finished for " + request.getDownloadUrl());
    }

    //================== DownloadListener3 implementations ===================//
    @Override
    public void onError(int errorCode, String errorMsg) {
        boolean locked = false;
        try {
            // The request is re-enqueued before any locking. The lock is taken, and the condition
            // signalled, only while lockHeld is true, because calling signalAll without holding
            // the lock throws IllegalMonitorStateException.
            request.enqueue();
            if (lockHeld) {
                lock.lock();
                locked = true;
            }
            // Any file at the destination path is removed before listeners hear of the error.
            deleteDestination();
            dispatcher.dispatchError(request, errorCode, errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (locked) {
                condition.signalAll();
                lock.unlock();
            }
        }
    }

    @Override
    public void onPaused() {
        try {
            // Same order as onError: re-enqueue, then notify listeners and wake run() under the
            // lock; unlike onError, this always locks and leaves the destination file in place.
            request.enqueue();
            lock.lock();
            dispatcher.dispatchPause(request);
            condition.signalAll();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onStart() {
        try {
            lock.lock();
            // The dispatcher writes status 64 before posting the start notification to listeners.
            dispatcher.dispatchStart(this.request);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            condition.signalAll();
            lock.unlock();
        }
    }

}
