/*
 * Stand-in for the Crossing SDK's Lighting network engine (the maker's native engine in libcrossing, which cannot be
 * had). Lighting's work is HTTP: here it is handed on to OkHttp.
 */
package com.tencent.crossing.lighting;

public class Request {
    final String url;
    final HttpMethod method;
    final Headers headers;
    final Body body;
    final long readTimeoutMs;
    final long connectTimeoutMs;
    final String tag;

    private Request(Builder b) {
        url = b.url;
        method = b.method;
        headers = b.headers;
        body = b.body;
        readTimeoutMs = b.readTimeoutMs;
        connectTimeoutMs = b.connectTimeoutMs;
        tag = b.tag;
    }

    public static class Builder {
        private String url;
        private HttpMethod method = HttpMethod.GET;
        private final Headers headers = new Headers();
        private Body body;
        private long readTimeoutMs = 30000;
        private long connectTimeoutMs = 30000;
        private String tag;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder fullRead(boolean fullRead) {
            return this;
        }

        public Builder readTimeoutMs(int ms) {
            readTimeoutMs = ms;
            return this;
        }

        public Builder connectTimeoutMs(int ms) {
            connectTimeoutMs = ms;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.addHeader(name, value);
            return this;
        }

        public Builder method(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder body(Body body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
