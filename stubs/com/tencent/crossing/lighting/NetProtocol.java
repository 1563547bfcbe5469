/*
 * Stand-in for the Crossing SDK's Lighting network engine (the maker's native engine in libcrossing, which cannot be
 * had). Lighting's work is HTTP: here it is handed on to OkHttp.
 */
package com.tencent.crossing.lighting;

public enum NetProtocol {
    HTTP_1_0, HTTP_1_1, H2, QUIC
}
