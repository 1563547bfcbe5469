/*
 * Forwards error logs and their throwable to the privacy log sink, and drops them when no sink is
 * set.
 */
package privacy;

import app.privacy.ContextProvider;
import app.privacy.PrivacyLogSink;

public class DebugLogger {
    public static void error(String tag, String msg, Throwable throwable) {
        PrivacyLogSink sink = ContextProvider.getLogSink();
        if (sink != null) {
            sink.e(tag, msg, throwable);
        }
    }
}
