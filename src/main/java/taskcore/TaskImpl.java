/*
 * A one-shot task whose callbacks wait in lists under a lock until setResult or setException
 * completes it. Callbacks added before completion run on the completing thread, handlers before
 * listeners. Callbacks added afterwards run at once on the adding thread. getResult gives null
 * before completion or after a failure.
 */
package taskcore;

import java.util.ArrayList;
import java.util.List;

import app.tasks.OnCompleteHandler;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

/**
 * A task completed once, by setResult or setException; a second completion throws.
 */
public class TaskImpl<TResult> extends Task<TResult> {

    private final Object lock = new Object();
    private final List<OnCompleteHandler<TResult>> handlers = new ArrayList<>();
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task<TResult> addOnCompleteHandler(OnCompleteHandler<TResult> handler) {
        // The callback runs after the lock is released, so a slow callback does not hold up other
        // threads using the task.
        synchronized (lock) {
            if (!complete) {
                handlers.add(handler);
                return this;
            }
        }
        handler.onComplete(this);
        return this;
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public void setResult(TResult result) {
        complete(result, null);
    }

    public void setException(Exception e) {
        complete(null, e);
    }

    private void complete(TResult result, Exception e) {
        List<OnCompleteHandler<TResult>> toHandle;
        List<OnCompleteListener<TResult>> toNotify;
        synchronized (lock) {
            // A second completion throws and leaves the first result and exception in place.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = e;
            // The lists are copied and cleared inside the lock and called outside it. A callback
            // added while these run sees complete set and runs directly, so none is lost or called
            // twice.
            toHandle = new ArrayList<>(handlers);
            toNotify = new ArrayList<>(listeners);
            handlers.clear();
            listeners.clear();
        }
        for (OnCompleteHandler<TResult> handler : toHandle) {
            handler.onComplete(this);
        }
        for (OnCompleteListener<TResult> listener : toNotify) {
            listener.onComplete(this);
        }
    }
}
