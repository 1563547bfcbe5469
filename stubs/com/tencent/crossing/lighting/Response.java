/*
 * Stand-in for the Crossing SDK's Lighting network engine (the maker's native engine in libcrossing, which cannot be
 * had). Lighting's work is HTTP: here it is handed on to OkHttp.
 */
package com.tencent.crossing.lighting;

public class Response {
    private final NetProtocol protocol;
    private final int statusCode;
    private final Headers headers;
    private final Body body;
    private final ProfileInfo profileInfo;

    Response(NetProtocol protocol, int statusCode, Headers headers, Body body, ProfileInfo profileInfo) {
        this.protocol = protocol;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
        this.profileInfo = profileInfo;
    }

    public NetProtocol getProtocol() {
        return protocol;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Body getBody() {
        return body;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    public static class ProfileInfo {
        private final long costTimeMs;

        ProfileInfo(long costTimeMs) {
            this.costTimeMs = costTimeMs;
        }

        public long getCostTimeMs() {
            return costTimeMs;
        }
    }
}
