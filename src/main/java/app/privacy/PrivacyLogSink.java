/*
 * Log output for the privacy code at debug, info and error levels, with optional throwables for
 * info and error.
 */
package app.privacy;

/**
 * 隐私保护模块的日志输出
 */
public interface PrivacyLogSink {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void i(String tag, String msg, Throwable throwable);
}
