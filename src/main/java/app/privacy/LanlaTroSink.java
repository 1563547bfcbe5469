/*
 * Receives privacy events with a code, optional throwable and extra string parameters.
 */
package app.privacy;

import java.util.Map;

/**
 * 隐私事件上报
 */
public interface LanlaTroSink {
    void report(String eventName, int code, Throwable throwable, Map<String, String> params);
}
