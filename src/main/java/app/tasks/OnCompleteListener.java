/*
 * Same shape as OnCompleteHandler: receives the task through onComplete.
 */
package app.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
