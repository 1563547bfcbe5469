package com.tencent.smtt.export.external.interfaces;

/** Stand-in for an X5 interface type (see com.tencent.smtt.sdk.WebView). */
public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
