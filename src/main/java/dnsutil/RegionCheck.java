package dnsutil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Which business ids are served from abroad. An id is domestic until it is marked abroad.
 */
public final class RegionCheck {

    private static final Set<String> abroadIds = new CopyOnWriteArraySet<>();

    public static void setAbroad(String bizId, boolean abroad) {
        if (abroad) {
            abroadIds.add(bizId);
        } else {
            abroadIds.remove(bizId);
        }
    }

    public static boolean isAbroad(String bizId) {
        return bizId != null && abroadIds.contains(bizId);
    }
}
