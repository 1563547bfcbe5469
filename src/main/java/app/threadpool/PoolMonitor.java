/*
 * Holds one process-wide executor, created on first use, and runs tasks on it wrapped at a
 * requested thread priority, with optional PoolCallback hooks before and after. The wrapper puts
 * the worker's previous priority back when the task ends.
 */
package app.threadpool;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 全局线程池：任务按给定的线程优先级运行，前后回调 PoolCallback
 */
public class PoolMonitor {

	/**
	 * Rejections counted by LoggingRejectHandler.
	 */
	public static int rejectCount = 0;

	/**
	 * A SynchronousQueue holds no tasks, so each submission needs a free or new thread; what
	 * happens when none is available depends on LargeThreadPool's limits and rejection handler.
	 */
	private final ThreadPoolExecutor executor =
			new LargeThreadPool(new SynchronousQueue<Runnable>(), new NamedThreadFactory("pool_monitor", Thread.NORM_PRIORITY));

	/**
	 * Holder idiom: the instance is created on the first getInstance call, and class
	 * initialization makes that creation thread-safe.
	 */
	private static class Holder {
		private static final PoolMonitor INSTANCE = new PoolMonitor();
	}

	public static PoolMonitor getInstance() {
		return Holder.INSTANCE;
	}

	public static PoolMonitor pool() {
		return getInstance();
	}

	public ThreadPoolExecutor executor() {
		return executor;
	}

	public ThreadPoolExecutor getExecutor() {
		return executor;
	}

	public void execute(Runnable runnable, PoolCallback callback, boolean monitor) {
		executeWithPriority(Thread.NORM_PRIORITY, runnable, callback, monitor);
	}

	/**
	 * @param priority Java thread priority (1-10) the task runs at
	 */
	public void executeWithPriority(final int priority, final Runnable runnable, final PoolCallback callback,
			boolean monitor) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Thread thread = Thread.currentThread();
				int old = thread.getPriority();
				// Priority is clamped to 1-10, since setPriority rejects other values: 15 runs at
				// 10, and 0 runs at 1.
				thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
				if (callback != null) {
					callback.onStart();
				}
				try {
					runnable.run();
				} finally {
					// Pool threads are reused, so restoring the priority in finally keeps the next
					// task from inheriting it; onStop also runs when the task throws.
					thread.setPriority(old);
					if (callback != null) {
						callback.onStop();
					}
				}
			}
		});
	}
}
