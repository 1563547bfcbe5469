/*
 * Picks one of two fixed server addresses, depending on whether RegionCheck.isAbroad reports the
 * bizId as abroad, and returns it either as an HTTP query URL or as a port-80 socket address.
 * Socket addresses are built lazily and cached in static fields for the life of the process. A
 * failed build leaves the field null, so a later call tries again. Both entry points throw
 * IllegalArgumentException for an empty bizId before doing anything else.
 */
package dnsclient;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Locale;

final class ServerAddresses {
    private static SocketAddress primarySocketAddress;
    private static SocketAddress backupSocketAddress;

    /**
     * create url for dns request
     *
     * @param bizId        业务 id
     * @param requestParam 请求参数
     */
    static String buildUrl(String bizId, String requestParam) {
        // The check runs before the requestParam test, so an empty bizId throws even when
        // requestParam is also empty.
        checkBizId(bizId);
        if (TextUtils.isEmpty(requestParam)) {
            return "";
        }
        String serverAddress;
        if (dnsutil.RegionCheck.isAbroad(bizId)) {
            serverAddress = "182.254.116.117";
        } else {
            serverAddress = "119.29.29.29";
        }
        return String.format(Locale.US, "http://%s/d?%s", serverAddress, requestParam);
    }

    /**
     * create or return a SocketAddress
     *
     * @param bizId 业务 id
     */
    static SocketAddress getSocketAddress(String bizId, @SuppressWarnings("unused") int reqCount) {
        checkBizId(bizId);

        boolean isAbroad = dnsutil.RegionCheck.isAbroad(bizId);
        // Abroad maps to the same address that buildUrl uses for abroad; reqCount has no effect on
        // the result.
        return isAbroad ? getPrimarySocketAddress() : getBackupSocketAddress();
    }

    private static void checkBizId(String bizId) {
        if (TextUtils.isEmpty(bizId)) {
            throw new IllegalArgumentException("bizId" + " can not be empty");
        }
    }

    private static SocketAddress getPrimarySocketAddress() {
        // There is no synchronization, so concurrent first calls may each build an address; the
        // last write wins, and both addresses are equal.
        if (primarySocketAddress == null) {
            try {
                primarySocketAddress = new InetSocketAddress(InetAddress.getByName("182.254.116.117"), 80);
            } catch (Exception e) {
                //ignore
            }
        }
        return primarySocketAddress;
    }

    private static SocketAddress getBackupSocketAddress() {
        if (backupSocketAddress == null) {
            try {
                backupSocketAddress = new InetSocketAddress(InetAddress.getByName("119.29.29.29"), 80);
            } catch (Exception e) {
                //ignore
            }
        }
        // This is null if building the address failed, so callers must handle a null result.
        return backupSocketAddress;
    }
}
