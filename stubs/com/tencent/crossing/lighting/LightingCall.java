/*
 * Stand-in for the Crossing SDK's Lighting network engine (the maker's native engine in libcrossing, which cannot be
 * had). Lighting's work is HTTP: here it is handed on to OkHttp.
 */
package com.tencent.crossing.lighting;

import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import http.HttpHeader;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class LightingCall {
    private final OkHttpClient client;
    private final Request request;
    private Call call;

    LightingCall(OkHttpClient client, Request request) {
        this.client = client.newBuilder()
                .readTimeout(request.readTimeoutMs, java.util.concurrent.TimeUnit.MILLISECONDS)
                .connectTimeout(request.connectTimeoutMs, java.util.concurrent.TimeUnit.MILLISECONDS)
                .build();
        this.request = request;
    }

    public Response execute() throws IOException {
        long start = SystemClock.elapsedRealtime();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url);
        String contentType = null;
        for (HttpHeader header : request.headers.getHeaders()) {
            builder.addHeader(header.name, header.value);
            if ("content-type".equalsIgnoreCase(header.name)) {
                contentType = header.value;
            }
        }
        if (request.method == HttpMethod.POST) {
            byte[] data = request.body == null ? new byte[0] : request.body.asByteArray();
            builder.post(RequestBody.create(contentType == null ? null : MediaType.parse(contentType), data));
        }
        call = client.newCall(builder.build());
        try (okhttp3.Response rsp = call.execute()) {
            Headers headers = new Headers();
            for (int i = 0; i < rsp.headers().size(); i++) {
                headers.addHeader(rsp.headers().name(i), rsp.headers().value(i));
            }
            ResponseBody rspBody = rsp.body();
            byte[] bytes = rspBody == null ? new byte[0] : rspBody.bytes();
            Body body = new Body(new ByteArrayInputStream(bytes), headers.get("content-type"), bytes.length);
            return new Response(NetProtocol.HTTP_1_1, rsp.code(), headers, body,
                    new Response.ProfileInfo(SystemClock.elapsedRealtime() - start));
        }
    }

    public void release() {
        if (call != null) {
            call.cancel();
        }
    }
}
