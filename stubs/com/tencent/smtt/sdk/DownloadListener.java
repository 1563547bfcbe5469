package com.tencent.smtt.sdk;

/** Stand-in for the X5 download listener (see WebView); the system view's downloads are handed to it. */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
