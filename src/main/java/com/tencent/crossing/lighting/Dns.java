/*
 * Resolves a host to one address string. SYSTEM passes the argument to InetAddress.getAllByName
 * and returns the first address's text. It returns null for null input, an empty result or any
 * lookup exception.
 */
package com.tencent.crossing.lighting;

import java.net.InetAddress;

public interface Dns {

    Dns SYSTEM = new Dns() {
        @Override
        public String lookup(String rawUrl) {
            if (rawUrl == null) {
                return null;
            }
            try {
                InetAddress[] all = InetAddress.getAllByName(rawUrl);
                if (all != null && all.length > 0) {
                    return all[0].getHostAddress();
                }
            } catch (Exception e) {
            }
            return null;
        }
    };


    String lookup(String rawUrl);
}
