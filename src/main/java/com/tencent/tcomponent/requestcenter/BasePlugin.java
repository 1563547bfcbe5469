package com.tencent.tcomponent.requestcenter;

import java.util.ArrayList;
import java.util.List;

import http.HttpHeader;
import okhttp3.Headers;

/**
 * What a request job produced: the parsed data and the response headers.
 */
class BasePlugin {
    Object data;
    List<HttpHeader> headers = new ArrayList<>();

    void setHeaders(Headers responseHeaders) {
        headers = new ArrayList<>();
        for (int i = 0; i < responseHeaders.size(); i++) {
            headers.add(new HttpHeader(responseHeaders.name(i), responseHeaders.value(i)));
        }
    }
}
