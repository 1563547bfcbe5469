package app.util3;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import device.DeviceInfo;
import privacy.hook.LocationHook;

/**
 * Network facts for the Flutter side: the network type and the connected Wi-Fi router's MAC.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** The type code of DeviceInfo (none, Wi-Fi, 2G ... 5G). */
    public static int getNetType(Context context) {
        return DeviceInfo.getNetType(context);
    }

    /** The BSSID of the connected Wi-Fi access point, or "" when there is none or it may not be read. */
    public static String getRouterMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : LocationHook.getConnectionInfo2(wifiManager);
        String bssid = info == null ? null : info.getBSSID();
        return bssid == null ? "" : bssid;
    }
}
