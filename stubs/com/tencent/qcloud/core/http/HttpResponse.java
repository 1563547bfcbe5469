/*
 * Stand-in for the Tencent Cloud COS SDK's HTTP response (the maker's object storage SDK, which
 * cannot be had here): the status code and the headers, read by name without regard to case.
 */
package com.tencent.qcloud.core.http;

import java.util.Map;
import java.util.TreeMap;

public class HttpResponse {
    private final int code;
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public HttpResponse(int code, Map<String, String> headers) {
        this.code = code;
        this.headers.putAll(headers);
    }

    public int code() {
        return code;
    }

    /** The header's value, or null when the response has none of that name. */
    public String header(String name) {
        return headers.get(name);
    }
}
