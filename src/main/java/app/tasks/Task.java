package app.tasks;

/**
 * The result of an asynchronous piece of work, or its failure, once complete. Handlers and
 * listeners added before completion run on the completing thread; added after, at once.
 */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    /** The result; null before completion or on failure. */
    public abstract TResult getResult();

    /** The failure; null before completion or on success. */
    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteHandler(OnCompleteHandler<TResult> handler);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
