/*
 * Passes the fixed values 2, 80 and 5L, plus the caller's queue and thread factory, to
 * ThreadPoolBase.
 */
package app.threadpool;

import java.util.concurrent.BlockingQueue;

/**
 * 中型线程池
 */
public class MediumThreadPool extends ThreadPoolBase {

	public MediumThreadPool(BlockingQueue<Runnable> workQueue, NamedThreadFactory threadFactory) {

		super(2, 80, 5L, workQueue, threadFactory);
	}

}
