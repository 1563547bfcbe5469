/*
 * Builds a POST okhttp3 Request from the shared BaseRequest state, using the encoded URL as both
 * URL and tag and adding each stored header in order. withBody stores the body and wraps its
 * callback as the base listener, calling getCallback() anew each time the listener runs.
 */
package com.tencent.tcomponent.requestcenter.request;

import com.tencent.tcomponent.requestcenter.RequestException;

import http.HttpHeader;
import http.TypedBody;

import java.util.ArrayList;

import okhttp3.Request;

public class PostRequest extends BaseRequest {
    public TypedBody<?> body;

    public PostRequest(String url) {
        super(Method.POST, url);
    }

    @Override
    public Request buildRequest(String contentCharset) throws RequestException {
        final String urlWithParams = this.getUrlWithParams(contentCharset);
        Request.Builder requestBuilder = new Request.Builder()
                .url(urlWithParams)
                .tag(urlWithParams);

        if (this.headers != null) {
            for (HttpHeader header : this.headers) {
                requestBuilder = requestBuilder.addHeader(header.name, header.value);
            }
        }

        // With no body or a null request body, post() is never called, so the builder keeps
        // okhttp3's default GET.
        if (this.body != null && this.body.getRequestBody() != null) {
            requestBuilder = requestBuilder.post(this.body.getRequestBody());
        }

        return requestBuilder.build();
    }

    public PostRequest withHeaders(ArrayList<HttpHeader> headers) {
        // The cast holds because the base setter returns this, which is a PostRequest.
        return (PostRequest) super.addHeaders(headers);
    }

    public PostRequest withRequestType(RequestType requestType) {
        return (PostRequest) super.setRequestType(requestType);
    }

    public PostRequest withTimeout(Long timeout) {
        return (PostRequest) super.setTimeout(timeout);
    }

    public PostRequest withBody(final TypedBody<?> pigeon) {
        this.body = pigeon;
        // A null body or a null callback leaves any listener set by an earlier withBody call in
        // place.
        if (pigeon != null && pigeon.getCallback() != null) {
            super.setListener(new Callback() {
                @Override
                public void call() {
                    pigeon.getCallback().invoke();
                }
            });
        }
        return this;
    }
}
