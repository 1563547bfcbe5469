/*
 * Stand-in for the Tencent Cloud COS SDK (the maker's object storage SDK, which cannot be had here). It uploads
 * for real: PutObjectRequest is sent by HTTP PUT to https://<bucket>.cos.<region>.myqcloud.com/<key> with the
 * temporary credentials (Authorization carries the secret id, x-cos-security-token the session token).
 */
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long beginTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long beginTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.beginTime = beginTime;
        this.expiredTime = expiredTime;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }

    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000;
        return now >= beginTime - 60 && now < expiredTime;
    }
}
