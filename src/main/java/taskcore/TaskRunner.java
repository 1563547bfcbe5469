package taskcore;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import app.tasks.OnCompleteHandler;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

/**
 * Runs callables as tasks and reads their outcome.
 */
public class TaskRunner {

    /** Runs {@code callable} on {@code executor}; its value or exception completes the task. */
    public <TResult> Task<TResult> call(ExecutorService executor, final Callable<TResult> callable) {
        final TaskImpl<TResult> task = new TaskImpl<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TResult result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    task.setException(e);
                    return;
                }
                task.setResult(result);
            }
        });
        return task;
    }

    public static void checkNotMainThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** The result of a complete task; its failure is thrown wrapped. */
    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        if (task.getException() != null) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    /** Opens its latch when the task it is added to completes. */
    public static final class AwaitListener<TResult>
            implements OnCompleteHandler<TResult>, OnCompleteListener<TResult> {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onComplete(Task<TResult> task) {
            latch.countDown();
        }
    }
}
