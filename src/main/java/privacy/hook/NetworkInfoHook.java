package privacy.hook;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import app.privacy.ContextProvider;
import device.DeviceIdentifiers;
import privacy.DebugLogger;
import privacy.PrivacyLogger;
import privacy.PrivacyState;

public class NetworkInfoHook {
    public static String getBssid(final WifiInfo wifiInfo) {
        // No policy check is made here; the allowed flag is fixed at true and no details are
        // attached.
        PrivacyLogger.log("privacy_p_network", "getBSSID()", true, null);
        return wifiInfo.getBSSID();
    }

    public static byte[] getHardwareAddress(final NetworkInterface networkInterface)
            throws SocketException {
        // This 6-byte buffer is what is returned if the lookup or conversion below throws.
        byte[] macBytes = new byte[6];
        try {
            String mac = DeviceIdentifiers.hardwareAddress(ContextProvider.getContext());
            // Any exception from either call is caught and logged, so getHardwareAddress never
            // throws SocketException itself despite the declaration.
            macBytes = PrivacyState.toMacBytes(mac);
        } catch (Exception e) {
            DebugLogger.error("NetworkMonitor", "getHardwareAddress exception:", e);
        }
        return macBytes;
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMacAddress(final WifiInfo wifiInfo) {
        // Nothing is logged for this read, unlike the BSSID and SSID wrappers.
        return DeviceIdentifiers.wifiMacAddress(ContextProvider.getContext());
    }

    public static Enumeration<NetworkInterface> getNetworkInterfaces2() throws SocketException {
        PrivacyLogger.log("privacy_p_network", "getNetworkInterfaces()", true, null);
        return NetworkInterface.getNetworkInterfaces();
    }

    public static String getSsid(final WifiInfo wifiInfo) {
        PrivacyLogger.log("privacy_p_network", "getSSID()", true, null);
        return wifiInfo.getSSID();
    }

    public static List<ScanResult> getScanResults2(final WifiManager wifiManager) {
        PrivacyLogger.log("privacy_p_network", "getScanResults()", true, null);
        return wifiManager.getScanResults();
    }
}
