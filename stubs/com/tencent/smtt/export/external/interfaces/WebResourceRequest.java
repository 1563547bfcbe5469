package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

/** Stand-in for an X5 interface type (see com.tencent.smtt.sdk.WebView). */
public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
