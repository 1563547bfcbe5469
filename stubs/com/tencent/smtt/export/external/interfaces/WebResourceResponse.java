package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;
import java.util.Map;

/** Stand-in for the X5 resource response (see com.tencent.smtt.sdk.WebView); toSystem gives the system view's form. */
public class WebResourceResponse {
    private String mimeType;
    private String encoding;
    private int statusCode = 200;
    private String reasonPhrase = "OK";
    private Map<String, String> responseHeaders;
    private InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                               Map<String, String> responseHeaders, InputStream data) {
        this(mimeType, encoding, data);
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
    }

    public String getMimeType() { return mimeType; }
    public String getEncoding() { return encoding; }
    public int getStatusCode() { return statusCode; }
    public String getReasonPhrase() { return reasonPhrase; }
    public Map<String, String> getResponseHeaders() { return responseHeaders; }
    public InputStream getData() { return data; }

    public android.webkit.WebResourceResponse toSystem() {
        // With no header map the system response keeps its default status and reason phrase, so a
        // status code given together with null headers is dropped.
        return responseHeaders == null ? new android.webkit.WebResourceResponse(mimeType, encoding, data)
                : new android.webkit.WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }
}
