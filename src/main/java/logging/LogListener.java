/*
 * Callback contract for log output at five levels from verbose to error, each with a
 * tag-and-message form and a form that also carries a Throwable.
 */
package logging;

/**
 * Receives every line that GLog emits, with its level.
 */
public interface LogListener {
    void v(String tag, String msg);

    void v(String tag, String msg, Throwable tr);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
