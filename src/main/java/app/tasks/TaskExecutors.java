/*
 * Holds two process-wide executors in an eagerly created singleton: one that runs work on the
 * caller's thread and one for background work.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import taskcore.ExecutorProvider;

public final class TaskExecutors {
    private static final TaskExecutors instance = new TaskExecutors();
    private final ExecutorService backgroundExecutor = ExecutorProvider.backgroundExecutor();
    private final Executor immediateExecutor;
    private TaskExecutors() {
        immediateExecutor = new ImmediateExecutor();
    }

    /**
     * Runs each command synchronously before execute returns, so exceptions from the command
     * propagate to whoever called execute.
     */
    static final class ImmediateExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            command.run();
        }

        ImmediateExecutor() { }
    }

    public static Executor getImmediateExecutor() {
        return instance.immediateExecutor;
    }

    /**
     * Package-private, so only code in this package, such as Tasks, hands work to it.
     */
    static ExecutorService getBackgroundExecutor() {
        return instance.backgroundExecutor;
    }

}
