/*
 * Sends privacy decisions to the log sink and privacy events to the reporter; each method does
 * nothing when its target is null.
 */
package privacy;

import java.util.HashMap;
import java.util.Map;

import app.privacy.ContextProvider;
import app.privacy.LanlaTroSink;
import app.privacy.PrivacyLogSink;

/**
 * 记录隐私敏感调用（放行或拦截）与隐私事件
 */
public class PrivacyLogger {
    private static final String TAG = "PrivacyProtection";

    public static void log(String policy, String api, boolean allowed, HashMap<String, String> details) {
        PrivacyLogSink sink = ContextProvider.getLogSink();
        if (sink == null) {
            return;
        }
        // For example, policy "P", api "getMac", denied, and details {is_foreground=0} give "P
        // getMac denied {is_foreground=0}".
        String msg = policy + " " + api + (allowed ? " allowed" : " denied") + (details == null ? "" : " " + details);
        // Allowed calls are logged at debug level, and denied calls at the higher info level.
        if (allowed) {
            sink.d(TAG, msg);
        } else {
            sink.i(TAG, msg);
        }
    }

    public static void logEvent(String event, String subEvent, String msg) {
        LanlaTroSink reporter = ContextProvider.getReporter();
        if (reporter == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(2);
        params.put("sub_event", subEvent);
        params.put("msg", msg);
        // The event is reported with code 0 and a null third argument; the sub-event and the
        // message travel in the params map.
        reporter.report(event, 0, null, params);
    }
}
