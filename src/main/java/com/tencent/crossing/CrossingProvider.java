/*
 * Values the host supplies on request: a base request URL, request headers, the server time and a
 * UUID.
 */
package com.tencent.crossing;

import com.tencent.crossing.lighting.Headers;

public interface CrossingProvider {
    String provideBaseRequestUrl();

    Headers provideRequestHeaders();

    long provideServerTime();

    String provideUUID();
}
