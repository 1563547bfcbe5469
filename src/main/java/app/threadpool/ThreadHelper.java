/*
 * Static helpers for running work. They provide a main-thread Handler and a work Handler on its
 * own HandlerThread, both created lazily. The work Handler is replaced when its thread has died.
 * Pass-throughs submit Runnables or Callables to PoolMonitor's executor. init creates the handlers
 * and the pool ahead of first use.
 */
package app.threadpool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * 线程工具：主线程/工作线程 Handler 与线程池任务
 */
public class ThreadHelper {

	private static Handler mainHandler;
	private static Handler workHandler;

	public static void init() {
		getMainHandler();
		getWorkHandler();
		PoolMonitor.getInstance();
	}

	public static HandlerThread createHandlerThread(String name, int priority) {
		// This priority is an android.os.Process thread priority, not a Java 1-10 one;
		// getWorkHandler passes 0.
		return new HandlerThread(name, priority);
	}

	/**
	 * synchronized so concurrent first calls create a single Handler.
	 */
	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public static synchronized Handler getWorkHandler() {
		// A looper that was quit ends its thread; a new one takes over.
		if (workHandler == null || !workHandler.getLooper().getThread().isAlive()) {
			HandlerThread thread = createHandlerThread("thread_helper_work", 0);
			// The thread must be started before getLooper, which waits until the thread's looper
			// exists.
			thread.start();
			workHandler = new Handler(thread.getLooper());
		}
		return workHandler;
	}

	public static Handler getHandler() {
		return getWorkHandler();
	}

	public static void post(Runnable runnable) {
		getWorkHandler().post(runnable);
	}

	public static void execute(Runnable runnable) {
		PoolMonitor.getInstance().execute(runnable, null, false);
	}

	public static void execute(Runnable runnable, int priority, PoolCallback callback, boolean monitor) {
		PoolMonitor.getInstance().executeWithPriority(priority, runnable, callback, monitor);
	}

	public static void runOnThread(Runnable runnable, int priority, PoolCallback callback, boolean monitor) {
		execute(runnable, priority, callback, monitor);
	}

	public static <T> void runAsync(Callable<T> task, PoolCallback callback, boolean monitor) {
		runAsyncWithPriority(task, Thread.NORM_PRIORITY, callback, monitor);
	}

	public static <T> void runAsyncWithPriority(final Callable<T> task, int priority, PoolCallback callback,
			boolean monitor) {
		execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The Callable's result is discarded. A thrown exception is rethrown wrapped
					// in RuntimeException, so PoolMonitor's finally still restores priority and
					// calls onStop.
					task.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, priority, callback, monitor);
	}
}
