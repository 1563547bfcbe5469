/*
 * Passes the fixed values 3, 9 and 1L, plus the caller's queue and thread factory, to
 * ThreadPoolBase.
 */
package app.threadpool;

import java.util.concurrent.BlockingQueue;

/**
 * 小型线程池
 */
public class SmallThreadPool extends ThreadPoolBase {

	public SmallThreadPool(BlockingQueue<Runnable> workQueue, NamedThreadFactory threadFactory) {

		super(3, 9, 1L, workQueue, threadFactory);
	}

}
