/*
 * Loads its native library when the class is first initialized, then passes a LightingEngine to
 * the native initCrossingHttpClient entry point.
 */
package com.tencent.crossing.kk;

import com.tencent.crossing.lighting.LightingEngine;

public class KKNetClientManager {


    static {
        System.loadLibrary("salmon");
    }

    public static void initCrossingHttpClient(LightingEngine lightingEngine){
        nativeInitCrossingHttpClient(lightingEngine);
    }

    public static native void nativeInitCrossingHttpClient(LightingEngine lightingEngine);

}
