package com.tencent.smtt.sdk;

/** Stand-in for the X5 value callback (see WebView). */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
