/*
 * Static helpers that read the application context stored by CrossingManager.init, so each call
 * needs init to have run first. Package info with signatures is fetched once and cached.
 */
package com.tencent.crossing.ports;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.tencent.crossing.CrossingManager;

class App {

    private static final String TAG = "App";

    private static volatile PackageInfo sOwnPackageInfo;

    public static String getFilesDir() {
        return CrossingManager.getContext().getFilesDir().getAbsolutePath();
    }

    /**
     * Uses double-checked locking on a volatile field. A failed lookup stores null, so the next
     * call tries again.
     */
    private static PackageInfo getPackageInfo(Context context) {
        if (sOwnPackageInfo == null) {
            synchronized (App.class) {
                if (sOwnPackageInfo == null) {
                    PackageInfo packageInfo;
                    try {
                        // GET_SIGNATURES is needed for packageInfo.signatures to be filled in.
                        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                                PackageManager.GET_SIGNATURES);
                    } catch (Exception e) {
                        packageInfo = null;
                        Log.e(TAG, "getPackageInfo error :" + e.toString());
                    }
                    sOwnPackageInfo = packageInfo;
                }
            }
        }
        return sOwnPackageInfo;
    }

    public static String getPackageName() {
        return CrossingManager.getContext().getPackageName();
    }

    /**
     * Returns the first signature as the hex text from Signature.toCharsString. Returns an empty
     * string when the package info or signatures are unavailable.
     */
    public static String getPackageSign() {
        PackageInfo packageInfo = getPackageInfo(CrossingManager.getContext());
        if (packageInfo != null) {
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null && signatures.length > 0) {
                return signatures[0].toCharsString();
            }
        }
        return "";
    }

}
