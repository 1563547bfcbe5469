package com.tencent.smtt.export.external.extension.interfaces;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

import java.util.HashMap;

/** Stand-in for the X5 core extension (see com.tencent.smtt.sdk.WebView); without an X5 core there is none. */
public interface IX5WebViewExtension {
    void setWebViewClientExtension(ProxyWebViewClientExtension extension);

    void loadDataWithBaseURLWithHeaders(String baseUrl, String data, String mimeType, String encoding, String historyUrl,
                                        HashMap<String, String> headers);
}
