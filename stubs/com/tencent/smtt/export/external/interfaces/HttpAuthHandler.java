package com.tencent.smtt.export.external.interfaces;

/** Stand-in for an X5 interface type (see com.tencent.smtt.sdk.WebView). */
public interface HttpAuthHandler {
    void proceed(String username, String password);

    void cancel();
}
