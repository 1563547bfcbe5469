/*
 * Singleton that owns one background HandlerThread named permissionThread plus a Handler on the
 * main looper. showToast posts its toast to the main thread, so it can be called from any thread.
 */
package com.tencent.tcomponent.permission_aspectj;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

public class ThreadDispatcher {
    private final HandlerThread mWorkerThread = new HandlerThread("permissionThread");
    private final Handler mWorkerHandler;
    private final Handler mMainHandler;

    public static ThreadDispatcher getInstance() {
        return ThreadDispatcher.Holder.INSTANCE;
    }

    public static void showToast(final Context context, final String message) {
        getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public Handler getWorkerHandler() {
        return mWorkerHandler;
    }

    public void postToMain(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    private ThreadDispatcher() {
        // The thread is started before getLooper, which waits for the started thread's looper.
        // Nothing here quits the thread, so it runs for the life of the process.
        mWorkerThread.start();
        mWorkerHandler = new Handler(mWorkerThread.getLooper());
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    private static class Holder {
        private static final ThreadDispatcher INSTANCE = new ThreadDispatcher();
    }
}
