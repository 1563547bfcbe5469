/*
 * Stand-in for ThumbPlayer's TPPlayerMgr (com.tencent.thumbplayer, the maker's player SDK, not served by
 * any registry): the SDK-wide settings. Plain: it keeps each setting as set (getSetting lets the host
 * read one back by the setter's name, e.g. "setProxyEnable") and answers the stand-in's version strings.
 * The log listener set here gets the SDK's log lines (TPLogUtil).
 */
package com.tencent.thumbplayer.api;

import android.content.Context;

import com.tencent.thumbplayer.utils.TPLogUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TPPlayerMgr {
    private static final String VERSION = "2.0.0.standin";
    private static final Map<String, Object> settings = new ConcurrentHashMap<>();

    private static void keep(String setter, Object... values) {
        settings.put(setter, values.length == 1 ? values[0] : Arrays.asList(values));
    }

    /** For the host: what the app last set through the setter of that name (one value, or a list of them). */
    public static Object getSetting(String setter) {
        return settings.get(setter);
    }

    public static String getThumbPlayerVersion() {
        return VERSION;
    }

    /** The version of one of the SDK's libraries ("TPCore", "DownloadProxy"), else null. */
    public static String getLibVersion(String libName) {
        return "TPCore".equals(libName) || "DownloadProxy".equals(libName) ? VERSION : null;
    }

    public static void initSdk(Context context, String guid, int platform) {
        keep("initSdk", guid, platform);
    }

    public static void setHost(String host) {
        keep("setHost", host);
    }

    public static void setProxyEnable(boolean enable) {
        keep("setProxyEnable", enable);
    }

    public static void setProxyServiceType(int serviceType) {
        keep("setProxyServiceType", serviceType);
    }

    public static void setOutNetIP(String outNetIp) {
        keep("setOutNetIP", outNetIp);
    }

    public static void setUpcInfo(String upc, int upcState) {
        keep("setUpcInfo", upc, upcState);
    }

    public static void setUserInfo(String uin, boolean isVip) {
        keep("setUserInfo", uin, isVip);
    }

    public static void setDebugEnable(boolean enable) {
        keep("setDebugEnable", enable);
    }

    public static void setOnLogListener(OnLogListener listener) {
        TPLogUtil.setOnLogListener(listener);
    }

    public interface OnLogListener {
        int d(String tag, String msg);

        int e(String tag, String msg);

        int i(String tag, String msg);

        int v(String tag, String msg);

        int w(String tag, String msg);
    }
}
