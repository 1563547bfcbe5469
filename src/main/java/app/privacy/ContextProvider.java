/*
 * Holds shared state for the privacy protection code. init stores the application context and the
 * log and report sinks, and setEnabled switches protection on or off. The getters return null
 * until init has run.
 */
package app.privacy;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 隐私保护的上下文：应用 Context、日志输出、事件上报与保护开关
 */
public class ContextProvider {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static PrivacyLogSink logSink;
    private static LanlaTroSink reporter;
    /**
     * volatile, so a change made on one thread is seen by readers on others; protection starts
     * off.
     */
    private static volatile boolean enabled = false;

    public static void init(Context context, PrivacyLogSink logSink, LanlaTroSink reporter) {
        // Storing the application context keeps the static field from holding a passed-in
        // activity.
        ContextProvider.context = context.getApplicationContext();
        ContextProvider.logSink = logSink;
        ContextProvider.reporter = reporter;
    }

    public static void setEnabled(boolean enabled) {
        ContextProvider.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static Context getContext() {
        return context;
    }

    public static PrivacyLogSink getLogSink() {
        return logSink;
    }

    public static LanlaTroSink getReporter() {
        return reporter;
    }
}
