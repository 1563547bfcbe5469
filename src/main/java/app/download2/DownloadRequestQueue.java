/*
 * Tracks download requests in a set guarded by its own monitor and hands each added or changed
 * request to an executor built around the download engine. Engine events reach request listeners
 * on the main thread. add() reuses an equal request already in the set instead of tracking a
 * second one, and draws a fresh id from a counter on every call. Lookups by URL return a tracked
 * request or its status code, with 128 when nothing matches. MainThreadDispatcher writes each
 * request's status code on the calling thread, then posts the listener loop to the main looper.
 */
package app.download2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.tcomponent.log.GLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequestQueue {
    /**
     * Every method that iterates or changes this set does so while holding its monitor, so adds,
     * removals, state changes and lookups never interleave on it.
     */
    private Set<DownloadRequest> requests = new HashSet<>();
    /**
     * Starts at zero and is incremented before use, so the first id handed out is 1, then 2, and
     * so on; being atomic, concurrent add calls never receive the same id.
     */
    private AtomicInteger idCounter = new AtomicInteger();
    private DownloadEngine engine = null;
    /**
     * Built on the main looper's Handler, so every listener callback it dispatches runs on the
     * main thread, whichever thread reported the event.
     */
    private MainThreadDispatcher dispatcher = new MainThreadDispatcher(
            new Handler(Looper.getMainLooper()));
    private BaseDownloadExecutor executor;

    public DownloadRequestQueue(Context context) {
        engine = new HalleyDownloader(context);
        // The executor takes this queue's dispatcher as its callback and the engine as its policy,
        // so both must exist first; the dispatcher field initializer runs before this constructor
        // body, and the engine is assigned on the line above.
        executor = new DownloadDispatcher().setContext(context).setCallback(dispatcher).setPolicy(engine);
    }

    private int nextId() {
        return idCounter.incrementAndGet();
    }

    <T> int add(DownloadRequest<T> request) {
        // The incoming request is reset with resume() and clearCancel(), so a previously paused or
        // cancelled instance can run again. If an equal request is already tracked, that tracked
        // instance replaces it and is the one submitted.
        GLog.i("downloader.DownloadRequestQueue", "addRequest, request=" + request.toString());
        DownloadRequest newRequest = request;
        int id = nextId();
        newRequest.setStorage(this);
        newRequest.resume();
        newRequest.clearCancel();
        synchronized (requests) {
            for (Iterator<DownloadRequest> it = requests.iterator(); it.hasNext(); ) {
                DownloadRequest downloadRequest = it.next();
                if (downloadRequest.equals(request)) {
                    GLog.i("downloader.DownloadRequestQueue", "addRequest, has same Request, downloadStatus=" + downloadRequest.getDownloadStatus());
                    newRequest = downloadRequest;
                    // A tracked request at status 4, the value dispatchProgress sets, is left
                    // untouched, so a transfer already reporting progress is not reset; any other
                    // status is resumed and cleared again.
                    if (newRequest.getDownloadStatus() != 4) {
                        newRequest.resume();
                        newRequest.clearCancel();
                    }
                }
            }
            System.out.println("newRequest=" + newRequest.hashCode());
            // The set keeps only one of any equal elements, so adding the reused instance leaves
            // the set unchanged when it was already present.
            requests.add(newRequest);
        }
        request.setRequestId(id);
        // The executor receives the tracked instance, which may differ from the argument. A new id
        // is drawn on every call: adding an equal request twice returns 1 and then 2 while only
        // one instance stays tracked.
        executor.execute(newRequest);
        return id;
    }

    <T> void cancel(DownloadRequest<T> request) {
        // Only the first tracked request equal to the argument has its state changed and is
        // resubmitted to the executor; an untracked request is ignored without error.
        GLog.i("downloader.DownloadRequestQueue", "cancel downloadRequest, downloadRequest=" + request.toString());
        synchronized (requests) {
            for (Iterator<DownloadRequest> it = requests.iterator(); it.hasNext(); ) {
                DownloadRequest downloadRequest = it.next();
                if (downloadRequest.equals(request)) {
                    downloadRequest.pause();
                    executor.execute(downloadRequest);
                    break;
                }
            }
        }
    }

    <T> void finish(DownloadRequest<T> request) {
        // After removal, lookups by URL no longer find the request and getStatus falls back to
        // 128; removing a request that is not tracked does nothing.
        GLog.i("downloader.DownloadRequestQueue", "finish request, request = " + request);
        if (requests != null) {
            synchronized (requests) {
                requests.remove(request);
            }
        }
    }

    public <T> DownloadRequest<T> findByUrl(String url) {
        // An empty set returns null before the monitor is taken. The comparison calls equals on
        // the tracked request's URL, so that URL must be non-null; the first match in the set's
        // iteration order is returned.
        if (null == requests || requests.size() <= 0) {
            return null;
        }
        synchronized (requests) {
            Iterator<DownloadRequest> it = requests.iterator();
            while (it.hasNext()) {
                DownloadRequest downloadRequest = it.next();
                if (downloadRequest.getDownloadUrl().equals(url)) {
                    return downloadRequest;
                }
            }
        }
        return null;
    }

    /**
     * Unlike cancel(), this walks the whole set and changes the state of every tracked request
     * whose URL matches, resubmitting each one. TextUtils.equals treats two nulls as equal, so a
     * null url matches requests that have no URL.
     */
    void pauseByUrl(String url) {
        synchronized (requests) {
            for (Iterator<DownloadRequest> it = requests.iterator(); it.hasNext(); ) {
                DownloadRequest downloadRequest = it.next();
                if (TextUtils.equals(downloadRequest.getDownloadUrl(), url)) {
                    GLog.i("downloader.DownloadRequestQueue", "pause downloadRequest, downloadRequest=" + downloadRequest.toString());
                    downloadRequest.cancel();
                    executor.execute(downloadRequest);
                }
            }
        }
    }

    <T> void pause(DownloadRequest<T> request) {
        // Every tracked request equal to the argument, not just the first, has its state changed
        // and is resubmitted to the executor.
        GLog.i("downloader.DownloadRequestQueue", "pause downloadRequest, downloadRequest=" + request.toString());
        synchronized (requests) {
            for (Iterator<DownloadRequest> it = requests.iterator(); it.hasNext(); ) {
                DownloadRequest downloadRequest = it.next();
                if (downloadRequest.equals(request)) {
                    downloadRequest.cancel();
                    executor.execute(downloadRequest);
                }
            }
        }
    }

    /**
     * Returns the code most recently written by a dispatcher method or by
     * DownloadTask.setPriority; 128 means no tracked request has this url. As in findByUrl, the
     * tracked URL must be non-null.
     */
    int getStatus(String url) {
        synchronized (requests) {
            for (Iterator<DownloadRequest> it = requests.iterator(); it.hasNext(); ) {
                DownloadRequest downloadRequest = it.next();
                if (downloadRequest.getDownloadUrl().equals(url)) {
                    return downloadRequest.getDownloadStatus();
                }
            }
        }
        return 128;
    }

    /**
     * Each dispatch method writes the request's status code at once on the calling thread and only
     * then posts the listener loop, so getStatus can report the new code before any listener has
     * run.
     */
    class MainThreadDispatcher {
        private final Executor executor;

        public MainThreadDispatcher(final Handler handler) {
            // Adapts the Handler to Executor so every dispatch method posts through one path;
            // posted commands run in order on the handler's looper.
            executor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            };
        }

        public <T> void dispatchStart(final DownloadRequest<T> request) {
            // Codes written here and in the sibling methods are 64 on start, 8 on pause, 16 on
            // error, 32 on success and 4 on progress; add() and getStatus() read these values
            // back.
            request.setDownloadStatus(64);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The listener set is read when the posted runnable runs, not when it was
                    // posted, so a listener added in between is still notified; a null set is
                    // skipped.
                    if (null != request.getListeners()) {
                        for (DownloadListener2 listener : request.getListeners()) {
                            listener.onStart(request);
                        }
                    }
                }
            });
        }

        public <T> void dispatchPause(final DownloadRequest<T> request) {
            request.setDownloadStatus(8);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (null != request.getListeners()) {
                        for (DownloadListener2 listener : request.getListeners()) {
                            listener.onComplete(request);
                        }
                    }
                }
            });
        }

        public <T> void dispatchError(final DownloadRequest<T> request, final int errorCode, final String errorMsg) {
            request.setDownloadStatus(16);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (null != request.getListeners()) {
                        for (DownloadListener2 listener : request.getListeners()) {
                            listener.onError(request, errorCode, errorMsg);
                        }
                    }
                }
            });
        }

        public <T> void dispatchSuccess(final DownloadRequest<T> request) {
            request.setDownloadStatus(32);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (null != request.getListeners()) {
                        for (DownloadListener2 listener : request.getListeners()) {
                            listener.onPause(request);
                        }
                    }
                }
            });
        }

        public <T> void dispatchProgress(final DownloadRequest<T> request, final long totalSize, final long progressSize, final int progress) {
            // Runs for every progress report, so the status is rewritten to 4 each time and one
            // main-thread runnable is posted per report.
            request.setDownloadStatus(4);
            executor.execute(new Runnable() {

                @Override
                public void run() {

                    if (null != request.getListeners()) {
                        for (DownloadListener2 listener : request.getListeners()) {
                            listener.onProgress(request, totalSize, progressSize, progress);
                        }
                    }
                }
            });
        }
    }
}
