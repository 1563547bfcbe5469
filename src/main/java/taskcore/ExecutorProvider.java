/*
 * Holds one cached thread pool for the process; backgroundExecutor returns that same instance on
 * every call.
 */
package taskcore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors tasks run on.
 */
public final class ExecutorProvider {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static ExecutorService backgroundExecutor() {
        return BACKGROUND;
    }
}
