package privacy.hook;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.privacy.ContextProvider;
import device.DeviceIdentifiers;
import privacy.PrivacyLogger;

public class TelephonyInfoHook {
    public static String getDeviceId(TelephonyManager telephonyManager) {
        return DeviceIdentifiers.deviceId(ContextProvider.getContext());
    }

    public static String getImei(TelephonyManager telephonyManager) {
        return DeviceIdentifiers.imei(ContextProvider.getContext());
    }

    public static String getSubscriberId(TelephonyManager telephonyManager) {
        return DeviceIdentifiers.subscriberId(ContextProvider.getContext());
    }

    /**
     * The slot index is handed to DeviceIdentifiers unchanged; no range check is done here.
     */
    public static String getDeviceIdForSlot(TelephonyManager telephonyManager, int slot) {
        return DeviceIdentifiers.deviceIdForSlot(ContextProvider.getContext(), slot);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    public static String getSerialNumber(TelephonyManager telephonyManager) {
        return DeviceIdentifiers.serialNumber(ContextProvider.getContext());
    }

    public static String getMacAddress() {
        return DeviceIdentifiers.macAddress(ContextProvider.getContext());
    }

    public static String getMachineType() {
        // Read straight from Build, with no logging and no DeviceIdentifiers lookup.
        return android.os.Build.MODEL;
    }

    public static String getPhoneNumber() {
        return DeviceIdentifiers.phoneNumber(ContextProvider.getContext());
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    public static String getSubscriberKey() {
        // Uses the same DeviceIdentifiers source as getSubscriberId, so both methods return the
        // same value.
        return DeviceIdentifiers.subscriberId(ContextProvider.getContext());
    }

    public static String getSimOperator2(TelephonyManager telephoneyManager) {
        PrivacyLogger.log("privacy_p_device_info", "getSimOperator()", true, null);
        return telephoneyManager.getSimOperator();
    }

    public static String getSecureSetting(ContentResolver contentResolver, String key) {
        // Only the exact ANDROID_ID key is routed to DeviceIdentifiers. A null key fails the
        // equals test and falls through to Settings.Secure.getString.
        if (Settings.Secure.ANDROID_ID.equals(key)) {
            return DeviceIdentifiers.androidId(ContextProvider.getContext());
        }
        return Settings.Secure.getString(contentResolver, key);
    }

    public static String getNetworkOperator(TelephonyManager telephoneyManager) {
        return DeviceIdentifiers.networkOperator(ContextProvider.getContext());
    }
}
