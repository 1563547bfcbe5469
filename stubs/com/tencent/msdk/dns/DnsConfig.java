/*
 * Stand-in for the MSDK HTTP DNS SDK (the maker's, which cannot be had). It resolves for real, through the system
 * resolver, instead of asking the HTTP DNS service.
 */
package com.tencent.msdk.dns;

public class DnsConfig {
    public final int logLevel;
    public final String appId;
    public final int timeoutMills;

    private DnsConfig(Builder b) {
        logLevel = b.logLevel;
        appId = b.appId;
        timeoutMills = b.timeoutMills;
    }

    public static class Builder {
        private int logLevel;
        private String appId;
        private int timeoutMills = 1000;

        public Builder logLevel(int level) {
            logLevel = level;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder desHttp() {
            return this;
        }

        public Builder timeoutMills(int ms) {
            timeoutMills = ms;
            return this;
        }

        public DnsConfig build() {
            return new DnsConfig(this);
        }
    }
}
