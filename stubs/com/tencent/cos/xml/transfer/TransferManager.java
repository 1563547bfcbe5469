/*
 * Stand-in for the Tencent Cloud COS SDK (the maker's object storage SDK, which cannot be had here). It uploads
 * for real: PutObjectRequest is sent by HTTP PUT to https://<bucket>.cos.<region>.myqcloud.com/<key> with the
 * temporary credentials (Authorization carries the secret id, x-cos-security-token the session token).
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.PutObjectRequest;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Starts the upload at once on its own thread; listeners set right after are seen. */
    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, request);
        task.start();
        return task;
    }
}
