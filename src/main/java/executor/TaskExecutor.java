package executor;

import java.util.concurrent.Executor;

/**
 * Adds plain and delayed posting of runnables on top of Executor's execute.
 */
public interface TaskExecutor extends Executor {

    /**
     * post a runnable
     *
     * @param r action to run
     */
    void post(Runnable r);

    /**
     * postDelayed a runnable
     *
     * @param r           action to run
     * @param delayMillis delay to run in milli sec
     */
    void postDelayed(Runnable r, long delayMillis);
}
