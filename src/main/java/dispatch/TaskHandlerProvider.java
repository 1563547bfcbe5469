package dispatch;

/**
 * The handler that delayed tasks go to; null until one is set, and then callers use the main handler.
 */
public class TaskHandlerProvider {

    private static volatile DelayedTaskHandler handler;

    public static DelayedTaskHandler get() {
        return handler;
    }

    public static void set(DelayedTaskHandler delayedTaskHandler) {
        handler = delayedTaskHandler;
    }
}
