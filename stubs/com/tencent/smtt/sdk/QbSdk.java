package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 SDK entry (see WebView). There is no X5 core to install: the TBS core
 * version is 0 and pre-init reports that the core did not load, so pages run on the system core.
 */
public class QbSdk {
    static final int TBS_SDK_VERSION = 44286;

    public interface PreInitCallback {
        default void onCoreInitFinished() {
        }

        default void onViewInitFinished(boolean isX5Core) {
        }
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }

    public static void preInit(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
