package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

/** Stand-in for an X5 interface type (see com.tencent.smtt.sdk.WebView). */
public interface SslError {
    SslCertificate getCertificate();

    int getPrimaryError();

    String getUrl();
}
