/*
 * Stand-in for the Tencent Cloud COS SDK (the maker's object storage SDK, which cannot be had here). It uploads
 * for real: PutObjectRequest is sent by HTTP PUT to https://<bucket>.cos.<region>.myqcloud.com/<key> with the
 * temporary credentials (Authorization carries the secret id, x-cos-security-token the session token).
 */
package com.tencent.qcloud.core.auth;

public abstract class BasicLifecycleCredentialProvider {
    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws Exception;

    public QCloudLifecycleCredentials getCredentials() throws Exception {
        return fetchNewCredentials();
    }
}
