/*
 * Stand-in for the Tencent Cloud COS SDK (the maker's object storage SDK, which cannot be had here). It uploads
 * for real: PutObjectRequest is sent by HTTP PUT to https://<bucket>.cos.<region>.myqcloud.com/<key> with the
 * temporary credentials (Authorization carries the secret id, x-cos-security-token the session token).
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

public class CosXmlService {
    final CosXmlServiceConfig config;
    public final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider provider) {
        this.config = config;
        this.credentialProvider = provider;
    }

    /** The object's URL: https://<bucket>.cos.<region>.myqcloud.com/<key>. */
    public String getObjectUrl(String bucket, String key) {
        return (config.https ? "https://" : "http://") + bucket + ".cos." + config.region + ".myqcloud.com/"
                + (key.startsWith("/") ? key.substring(1) : key);
    }
}
