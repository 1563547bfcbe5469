package com.tencent.crossing.lighting;

import java.util.ArrayList;
import java.util.List;

import http.HttpHeader;

/**
 * Headers of a Lighting request or response, in the order they were added.
 */
public class Headers {
    private final List<HttpHeader> headers = new ArrayList<>();

    public void addHeader(String name, String value) {
        headers.add(new HttpHeader(name, value));
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    /** The first value under this name, case-insensitively, or null. */
    public String get(String name) {
        for (HttpHeader header : headers) {
            if (header.name.equalsIgnoreCase(name)) {
                return header.value;
            }
        }
        return null;
    }
}
