/*
 * A callback that receives a task through onComplete.
 */
package app.tasks;

public interface OnCompleteHandler<TResult> {
    void onComplete(Task<TResult> task);
}
