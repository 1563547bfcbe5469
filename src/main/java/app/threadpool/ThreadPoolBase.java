/*
 * A ThreadPoolExecutor whose keep-alive time is given in seconds; each instance sends rejected
 * tasks to its own LoggingRejectHandler.
 */
package app.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池基类：空闲线程保活时间以秒计，被拒绝的任务交给 LoggingRejectHandler
 */
public class ThreadPoolBase extends ThreadPoolExecutor {

	public ThreadPoolBase(int corePoolSize, int maximumPoolSize, long keepAliveSeconds,
			BlockingQueue<Runnable> workQueue, NamedThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory,
				new LoggingRejectHandler());
	}
}
