package task;

/**
 * A listener of an upload task.
 */
public interface TaskListener {
}
