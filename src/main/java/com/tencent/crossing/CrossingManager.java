/*
 * Sets up the library once per process. It stores the application context and provider in static
 * fields, loads the native library through the configured or default loader, then initializes
 * logging, the native side and the lighting manager in that order. Other classes reach the
 * context, provider and logger through the static getters.
 */
package com.tencent.crossing;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tencent.crossing.lighting.LightingManager;
import com.tencent.crossing.log.Logger;

public class CrossingManager {

    private static final ILogger logger = new Logger();

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    private static CrossingProvider mProvider;

    /**
     * Returns false without touching the logger or native code when the loader reports failure,
     * though the context and provider are already stored by then. LightingManager is initialized
     * whether or not nativeInit succeeds, and nativeInit's result becomes the return value.
     */
    public static boolean init(Context context, CrossingProvider provider, CrossingInitConfig initConfig) {
        mContext = context.getApplicationContext();
        mProvider = provider;
        CrossingSoLoader loader = initConfig.getLoader() == null ? new DefaultSoLoader() : initConfig.getLoader();
        if (!loader.loadLibrary()) {
            return false;
        }
        logger.init(context, initConfig.getLogConfig());
        final boolean nativeInit = nativeInit(mContext, initConfig);
        LightingManager.INSTANCE.init();
        return nativeInit;
    }


    public static ILogger getLogger() {
        return logger;
    }

    public static Context getContext() {
        return mContext;
    }

    public static CrossingProvider getProvider() {
        return mProvider;
    }

    public native static boolean nativeInit(Context context, CrossingInitConfig crossingInitConfig);

    /**
     * System.loadLibrary throws rather than returning on failure, so this loader returns true
     * whenever it returns at all.
     */
    private static class DefaultSoLoader implements CrossingSoLoader {
        @Override
        public boolean loadLibrary() {
            System.loadLibrary("crossing");
            return true;
        }
    }

}
