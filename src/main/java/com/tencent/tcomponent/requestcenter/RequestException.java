package com.tencent.tcomponent.requestcenter;

import timing.CallTimings;

/**
 * A failed request: the HTTP status or library code (0 if none), the cause, and the call's timings.
 */
public class RequestException extends Exception {
    private int errorCode;
    private CallTimings metrics;

    public RequestException(String message) {
        super(message);
    }

    public RequestException(Throwable cause) {
        super(cause);
    }

    public void setCode(int code) {
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setMetrics(CallTimings metrics) {
        this.metrics = metrics;
    }

    public CallTimings getMetrics() {
        return metrics;
    }
}
