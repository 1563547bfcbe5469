package webview;

/**
 * Logging contract taking a tag and message at four levels.
 */
public interface Logger2 {
    void debug(String tag, String msg);

    void error(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);
}
