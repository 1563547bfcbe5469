package webview;

/**
 * Logging sink with debug, error, info and warning levels, each tagged.
 */
public interface Logger2 {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);
}
