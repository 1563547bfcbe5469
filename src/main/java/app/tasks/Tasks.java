/*
 * Static helpers that block on a task from a worker thread, or start a callable on the shared
 * background executor.
 */
package app.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import taskcore.TaskRunner;

public class Tasks {

    private static TaskRunner taskRunner = new TaskRunner();

    /**
     * Fails fast when called on the main thread. A completed task returns at once. Otherwise the
     * same listener is registered as both handler and listener, and the thread waits until its
     * latch opens.
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        TaskRunner.checkNotMainThread("await must not be called on the UI thread");
        if (task.isComplete()) {
            return TaskRunner.getResult(task);
        } else {
            TaskRunner.AwaitListener listener = new TaskRunner.AwaitListener<>();
            task.addOnCompleteHandler(listener).addOnCompleteListener(listener);
            // Blocks until the task reports completion to the listener
            listener.latch.await();
            return TaskRunner.getResult(task);
        }
    }

    /**
     * Returns immediately; the returned task completes once the callable has run on the background
     * executor.
     */
    public static <TResult> Task<TResult> callAsync(Callable<TResult> callable) {
        return taskRunner.call(TaskExecutors.getBackgroundExecutor(), callable);
    }
}
