/*
 * Stand-in for the MSDK HTTP DNS SDK (the maker's, which cannot be had). It resolves for real, through the system
 * resolver, instead of asking the HTTP DNS service.
 */
package com.tencent.msdk.dns.core;

public class IpSet {
    public static final IpSet EMPTY = new IpSet(new String[0], new String[0]);

    public final String[] v4Ips;
    public final String[] v6Ips;

    public IpSet(String[] v4Ips, String[] v6Ips) {
        this.v4Ips = v4Ips;
        this.v6Ips = v6Ips;
    }

    @Override
    public String toString() {
        return "IpSet{v4Ips=" + java.util.Arrays.toString(v4Ips) + ", v6Ips=" + java.util.Arrays.toString(v6Ips) + "}";
    }
}
