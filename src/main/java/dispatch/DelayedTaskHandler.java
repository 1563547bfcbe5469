package dispatch;

/**
 * Runs a task after a delay on the thread it stands for.
 */
public interface DelayedTaskHandler {

    void postDelayed(Runnable runnable, long delayMillis);
}
