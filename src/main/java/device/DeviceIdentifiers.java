/*
 * Static getters for device and network identifiers. Each one goes through read, which asks
 * PrivacyState whether the named API is allowed under the device-info policy, logs that decision
 * with foreground details, and only then runs the lambda. wifiMacAddress and hardwareAddress
 * simply return macAddress's result.
 */
package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;

import privacy.PrivacyLogger;
import privacy.PrivacyState;

/**
 * 设备标识读取，经隐私保护判断（privacy_p_device_info）；拦截或读取失败时返回 ""
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class DeviceIdentifiers {
    private static final String POLICY = "privacy_p_device_info";
    // Returned when no wlan0 interface with a six-byte hardware address is found.
    private static final String NO_MAC = "02:00:00:00:00:00";

    // Lets each getter pass a lambda that may throw; read catches the exception.
    private interface Reader {
        String read() throws Exception;
    }

    private static String read(String api, Reader reader) {
        // Foreground state is sampled once, so the details, the decision and the log entry all use
        // the same value.
        boolean foreground = PrivacyState.isForeground();
        HashMap<String, String> details = PrivacyState.buildDetails(foreground);
        boolean allowed = PrivacyState.isAllowed(POLICY, api, foreground);
        // Logged before the allowed check returns, so blocked calls are recorded too.
        PrivacyLogger.log(POLICY, api, allowed, details);
        if (!allowed) {
            return "";
        }
        try {
            String value = reader.read();
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        // This runs inside the lambdas, so a null service throws a NullPointerException there,
        // which read catches.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String androidId(final Context context) {
        return read("getAndroidId()",
                () -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String deviceId(final Context context) {
        return read("getDeviceId()", () -> telephony(context).getDeviceId());
    }

    public static String imei(final Context context) {
        return read("getImei()", () -> telephony(context).getImei());
    }

    public static String deviceIdForSlot(final Context context, final int slot) {
        return read("getDeviceId(int)", () -> telephony(context).getDeviceId(slot));
    }

    public static String subscriberId(final Context context) {
        return read("getSubscriberId()", () -> telephony(context).getSubscriberId());
    }

    public static String serialNumber(final Context context) {
        // The context goes unused, since Build.getSerial takes no argument.
        return read("getSerial()", Build::getSerial);
    }

    public static String phoneNumber(final Context context) {
        return read("getLine1Number()", () -> telephony(context).getLine1Number());
    }

    public static String networkOperator(final Context context) {
        return read("getNetworkOperator()", () -> telephony(context).getNetworkOperator());
    }

    public static String macAddress(final Context context) {
        // The MAC comes from the network interface list rather than from a platform getter.
        return read("getMacAddress()", () -> interfaceMac("wlan0"));
    }

    public static String wifiMacAddress(final Context context) {
        return macAddress(context);
    }

    public static String hardwareAddress(final Context context) {
        return macAddress(context);
    }

    private static String interfaceMac(String name) throws Exception {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] bytes = ni.getHardwareAddress();
            // Skips interfaces with another name, no address, or an address that is not six bytes
            // long.
            if (!name.equalsIgnoreCase(ni.getName()) || bytes == null || bytes.length != 6) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, joined with colons; bytes 0x0A and
                // 0xFF give "0a:ff", because %x prints a negative Byte as its unsigned value.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        }
        return NO_MAC;
    }
}
