/*
 * Stand-in for the MSDK HTTP DNS SDK (the maker's, which cannot be had). It resolves for real, through the system
 * resolver, instead of asking the HTTP DNS service.
 */
package com.tencent.msdk.dns;

import android.content.Context;

import com.tencent.msdk.dns.core.IpSet;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class DnsService {
    private static DnsConfig config;

    public static void init(Context context, DnsConfig dnsConfig) {
        config = dnsConfig;
    }

    public static IpSet getAddrsByName(String host, boolean useCache) {
        if (config == null) {
            throw new IllegalStateException("DnsService not inited");
        }
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                (address instanceof Inet6Address ? v6 : v4).add(address.getHostAddress());
            }
        } catch (Exception e) {
            return IpSet.EMPTY;
        }
        if (v4.isEmpty() && v6.isEmpty()) {
            return IpSet.EMPTY;
        }
        return new IpSet(v4.toArray(new String[0]), v6.toArray(new String[0]));
    }
}
