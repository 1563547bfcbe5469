package webview;

/**
 * Contract for running a Runnable now or after a millisecond delay.
 */
public interface MainThreadExecutor {

    void post(Runnable runnable);

    void postDelayed(Runnable runnable, int timeoutMs);
}
