package dispatch;

/**
 * Handles a plugin call that no web view took.
 */
public interface CallHandler {
    boolean handle(String pluginName, String method, String... params);
}
