/*
 * Stand-in for the Tencent Cloud COS SDK (the maker's object storage SDK, which cannot be had here). It uploads
 * for real: PutObjectRequest is sent by HTTP PUT to https://<bucket>.cos.<region>.myqcloud.com/<key> with the
 * temporary credentials (Authorization carries the secret id, x-cos-security-token the session token).
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.cos.transfer.TransferStateListener;
import cosupload.CosResult;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import upload.UploadCallback;

public class COSXMLUploadTask {
    private static final OkHttpClient client = new OkHttpClient();
    private final CosXmlService service;
    private final PutObjectRequest request;
    private final CountDownLatch listenersSet = new CountDownLatch(1);
    private volatile TransferStateListener stateListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile UploadCallback resultListener;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request) {
        this.service = service;
        this.request = request;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    /** The result listener is set last by its callers: the upload goes ahead once it is there. */
    public void setCosXmlResultListener(UploadCallback listener) {
        resultListener = listener;
        listenersSet.countDown();
    }

    void start() {
        new Thread(this::run, "cos-upload").start();
    }

    private void run() {
        try {
            listenersSet.await();
            state(TransferState.IN_PROGRESS);
            byte[] data = request.getData() != null ? request.getData() : Files.readAllBytes(new File(request.getSrcPath()).toPath());
            QCloudLifecycleCredentials credentials = service.credentialProvider.getCredentials();
            String url = service.getObjectUrl(request.getBucket(), request.getCosPath());
            // Unlike the COS SDK, which puts a signature computed with the secret key into
            // Authorization, this stub sends no signature. It also always makes one PUT of the
            // whole content, where the SDK's transfer manager switches to multipart upload for
            // large objects.
            Request.Builder builder = new Request.Builder().url(url)
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), data))
                    .header("Authorization", "q-sign-algorithm=sha1&q-ak=" + credentials.getSecretId());
            if (credentials instanceof SessionQCloudCredentials) {
                builder.header("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
            }
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new CosXmlServiceException(response.code(), response.body() == null ? "" : response.body().string());
                }
                // Progress is reported only once, after the response arrives. The COS SDK instead
                // reports it repeatedly as bytes are sent.
                if (progressListener != null) progressListener.onProgress(data.length, data.length);
                CosResult result = new CosResult();
                result.httpCode = response.code();
                result.accessUrl = url;
                result.eTag = response.header("ETag");
                state(TransferState.COMPLETED);
                resultListener.onSuccess(request, result);
            }
        } catch (CosXmlServiceException e) {
            state(TransferState.FAILED);
            resultListener.onFailure(request, null, e);
        } catch (Exception e) {
            state(TransferState.FAILED);
            resultListener.onFailure(request, new CosXmlClientException(-1, String.valueOf(e)), null);
        }
    }

    private void state(TransferState state) {
        if (stateListener != null) stateListener.onStateChanged(state);
    }
}
