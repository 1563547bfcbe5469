package callbacks;

import timing.CallTimings;

/**
 * A request callback that is told when its call started and gets the call's phase timings.
 */
public interface MetricsCallback {
    void setStartTime(long startTime);

    void setMetrics(CallTimings metrics);

    CallTimings getMetrics();
}
