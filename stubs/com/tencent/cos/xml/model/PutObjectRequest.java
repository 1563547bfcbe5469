/*
 * Stand-in for the Tencent Cloud COS SDK (the maker's object storage SDK, which cannot be had here). It uploads
 * for real: PutObjectRequest is sent by HTTP PUT to https://<bucket>.cos.<region>.myqcloud.com/<key> with the
 * temporary credentials (Authorization carries the secret id, x-cos-security-token the session token).
 */
package com.tencent.cos.xml.model;

import java.util.LinkedHashMap;
import java.util.Map;

import cosupload.UploadRequest;

public class PutObjectRequest extends UploadRequest {
    private final String bucket;
    private final String cosPath;
    private final String srcPath;
    private final byte[] data;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean needMD5;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        this(bucket, cosPath, srcPath, null);
    }

    public PutObjectRequest(String bucket, String cosPath, byte[] data) {
        this(bucket, cosPath, null, data);
    }

    private PutObjectRequest(String bucket, String cosPath, String srcPath, byte[] data) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
        this.data = data;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public byte[] getData() {
        return data;
    }

    public void setRequestHeaders(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getRequestHeaders() {
        return headers;
    }

    public void setNeedMD5(boolean needMD5) {
        this.needMD5 = needMD5;
    }
}
