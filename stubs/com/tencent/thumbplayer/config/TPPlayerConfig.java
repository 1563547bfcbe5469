/*
 * Stand-in for ThumbPlayer's TPPlayerConfig (com.tencent.thumbplayer, the maker's player SDK, not served
 * by any registry). Plain: it keeps the values as set.
 */
package com.tencent.thumbplayer.config;

public class TPPlayerConfig {
    private static int platform;
    private static String proxyCacheDir;
    private static String proxyDataDir;

    public static void setPlatform(int platform) {
        TPPlayerConfig.platform = platform;
    }

    public static void setProxyCacheDir(String proxyCacheDir) {
        TPPlayerConfig.proxyCacheDir = proxyCacheDir;
    }

    public static void setProxyDataDir(String proxyDataDir) {
        TPPlayerConfig.proxyDataDir = proxyDataDir;
    }
}
