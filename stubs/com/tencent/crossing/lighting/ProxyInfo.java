/*
 * Stand-in for the Crossing SDK's Lighting network engine (the maker's native engine in libcrossing, which cannot be
 * had). Lighting's work is HTTP: here it is handed on to OkHttp.
 */
package com.tencent.crossing.lighting;

/** A proxy setting: type 0 none, 1 HTTP. */
public class ProxyInfo {
    public static final ProxyInfo NO_PROXY = new ProxyInfo(0, "", 0);

    public final int type;
    public final String host;
    public final int port;

    public ProxyInfo(int type, String host, int port) {
        this.type = type;
        this.host = host;
        this.port = port;
    }
}
