/*
 * The producer side of a task: it owns one TaskImpl, and its owner completes it with a result or
 * an exception. getTask returns that same instance to consumers.
 */
package app.tasks;

import taskcore.TaskImpl;

public class TaskCompletionSource<TResult> {

    private final TaskImpl<TResult> task;

    public TaskCompletionSource() {
        task = new TaskImpl<>();
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setException(Exception e) {
        task.setException(e);
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }
}
