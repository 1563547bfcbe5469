/*
 * Stand-in for the Crossing SDK's Lighting network engine (the maker's native engine in libcrossing, which cannot be
 * had). Lighting's work is HTTP: here it is handed on to OkHttp.
 */
package com.tencent.crossing.lighting;

public enum HttpMethod {
    GET, POST
}
