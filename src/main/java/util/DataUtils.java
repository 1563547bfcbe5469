package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import appenv.AppEnv;

/**
 * Device facts for SDK-like requests and records.
 */
public final class DataUtils {

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** "widthxheight" of the display in pixels. */
    public static String getResolution() {
        DisplayMetrics metrics = AppEnv.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** The active network's type name ("WIFI", "MOBILE" ...), or "NONE" with no network. */
    @SuppressWarnings("deprecation")
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppEnv.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
