/*
 * Stand-in for the Crossing SDK's Lighting network engine (the maker's native engine in libcrossing, which cannot be
 * had). Lighting's work is HTTP: here it is handed on to OkHttp.
 */
package com.tencent.crossing.lighting;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

public class LightingEngine {
    private final Dns dns;
    private OkHttpClient client;

    private LightingEngine(Builder builder) {
        this.dns = builder.dns;
    }

    public void init() throws LightingException {
        client = new OkHttpClient.Builder().dns(new okhttp3.Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                String ip = dns.lookup(hostname);
                if (ip == null) {
                    return okhttp3.Dns.SYSTEM.lookup(hostname);
                }
                return Collections.singletonList(InetAddress.getByName(ip));
            }
        }).build();
    }

    public LightingCall newCall(Request request) throws LightingException {
        if (client == null) {
            throw new LightingException("engine not inited");
        }
        return new LightingCall(client, request);
    }

    public static class Builder {
        private Dns dns = Dns.SYSTEM;

        public Builder enableH2(boolean enable) {
            return this;
        }

        public Builder enableCache(boolean enable) {
            return this;
        }

        public Builder enableQuic(boolean enable) {
            return this;
        }

        public Builder enableProxy(boolean enable) {
            return this;
        }

        public Builder autoDowngrade(boolean enable) {
            return this;
        }

        public Builder addQuicHint(String host, int port) {
            return this;
        }

        public Builder customDns(Dns dns) {
            this.dns = dns;
            return this;
        }

        public LightingEngine build() {
            return new LightingEngine(this);
        }
    }
}
