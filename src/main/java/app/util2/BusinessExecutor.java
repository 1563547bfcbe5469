/*
 * Provides one process-wide cached thread pool, created lazily on the first getInstance call
 * through the nested holder class, whose static initialization the JVM runs only once.
 */
package app.util2;

import app.threadpool.NamedThreadFactory;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class BusinessExecutor {
  private ThreadPoolExecutor executor;

  private BusinessExecutor() {
    // A cached pool adds threads on demand and reuses idle ones, so tasks are never queued behind
    // busy threads.
    executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(new NamedThreadFactory(ThreadUtil.threadName("BusinessTaskPool"), Thread.NORM_PRIORITY));
  }

  private static class Holder {
    private static final BusinessExecutor INSTANCE = new BusinessExecutor();
  }

  public static BusinessExecutor getInstance() {
    return Holder.INSTANCE;
  }

  public ThreadPoolExecutor getExecutor() {
    return executor;
  }
}
