package com.tencent.smtt.export.external.interfaces;

/** Stand-in for an X5 interface type (see com.tencent.smtt.sdk.WebView). */
public interface SslErrorHandler {
    void proceed();

    void cancel();
}
