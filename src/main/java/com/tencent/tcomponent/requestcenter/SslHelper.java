/*
 * Builds TLS settings that accept any server: a hostname verifier that returns true for every
 * host, and a trust manager whose checks never throw and which lists no accepted issuers.
 */
package com.tencent.tcomponent.requestcenter;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * ssl 忽略证书相关
 */
public class SslHelper {
    public static HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    public static SslConfig createSslConfig() throws NoSuchAlgorithmException, KeyManagementException {
        X509TrustManager trustManager = new X509TrustManager() {

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        // The trust manager is kept in SslConfig next to the factory, because the dispatcher
        // passes both to OkHttp's sslSocketFactory.
        TrustManager[] trustManager2 = new TrustManager[]{trustManager};
        // getInstance can throw NoSuchAlgorithmException and init can throw
        // KeyManagementException; both reach the caller, where applyCommonConfig logs them.
        SSLContext sslContext = SSLContext.getInstance("SSL");
        // A null key-manager array means no client certificate is offered, and a fresh
        // SecureRandom seeds the context.
        sslContext.init(null, trustManager2, new java.security.SecureRandom());
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        SslConfig config = new SslConfig();
        config.socketFactory = socketFactory;
        config.trustManager = trustManager;
        return config;
    }


    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }
}
