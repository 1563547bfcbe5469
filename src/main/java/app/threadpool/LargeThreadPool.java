/*
 * Passes the fixed values 10, 200 and 5L, plus the caller's queue and thread factory, to
 * ThreadPoolBase.
 */
package app.threadpool;

import java.util.concurrent.BlockingQueue;

/**
 * 大型线程池
 */
public class LargeThreadPool extends ThreadPoolBase {

	public LargeThreadPool(BlockingQueue<Runnable> workQueue, NamedThreadFactory threadFactory) {

		super(10, 200, 5L, workQueue, threadFactory);
	}

}
