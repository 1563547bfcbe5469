package privacy.hook;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.util.HashMap;

import privacy.PrivacyLogger;
import privacy.PrivacyState;

public class LocationHook {
    /**
     * These static fields hold the most recent result fetched while allowed and are shared by all
     * callers in the process.
     */
    private static Location lastLocation;
    private static ServiceState serviceState;
    private static WifiInfo connectionInfo;

    public static WifiInfo getConnectionInfo2(WifiManager mWifiMgr) {
        boolean isForeground = PrivacyState.isForeground();
        HashMap<String, String> params = PrivacyState.buildDetails(isForeground);
        boolean isAllowed = false;
        if (PrivacyState.isAllowed("privacy_p_location", "getConnectionInfo()", isForeground)) {
            connectionInfo = mWifiMgr.getConnectionInfo();
            isAllowed = true;
        }
        PrivacyLogger.log("privacy_p_location", "getConnectionInfo()", isAllowed, params);
        // Returns null on denial instead of the cached field, so a value fetched by an earlier
        // allowed call is not handed out by a later denied one.
        return isAllowed ? connectionInfo : null;
    }

    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation2(LocationManager locationManager, String provider) {
        boolean isForeground = PrivacyState.isForeground();
        HashMap<String, String> params = PrivacyState.buildDetails(isForeground);
        boolean isAllowed = false;

        if (PrivacyState.isAllowed("privacy_p_location", "getLastKnownLocation()", isForeground)) {
            lastLocation = locationManager.getLastKnownLocation(provider);
            isAllowed = true;
        }
        PrivacyLogger.log("privacy_p_location", "getLastKnownLocation()", isAllowed, params);
        // The location may still be null when allowed if the provider has no last fix.
        return isAllowed ? lastLocation : null;
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    public static ServiceState getServiceState2(TelephonyManager tm) {
        boolean isForeground = PrivacyState.isForeground();
        HashMap<String, String> params = PrivacyState.buildDetails(isForeground);
        boolean isAllowed = false;

        if (PrivacyState.isAllowed("privacy_p_location", "getServiceState()", isForeground)) {
            serviceState = tm.getServiceState();
            isAllowed = true;
        }
        PrivacyLogger.log("privacy_p_location", "getServiceState()", isAllowed, params);
        return isAllowed ? serviceState : null;
    }

    @SuppressLint("DefaultLocale")
    public static void listen2(TelephonyManager tm, PhoneStateListener listener, int events) {
        // Gated if any of the three location-related bits is set. For example, LISTEN_CALL_STATE |
        // LISTEN_SERVICE_STATE is gated because the second test is non-zero, while
        // LISTEN_CALL_STATE alone is forwarded unlogged.
        if ((events & PhoneStateListener.LISTEN_CELL_LOCATION) != 0 ||
                (events & PhoneStateListener.LISTEN_SERVICE_STATE) != 0 ||
                (events & PhoneStateListener.LISTEN_CELL_INFO) != 0) {

            boolean isForeground = PrivacyState.isForeground();
            HashMap<String, String> params = PrivacyState.buildDetails(isForeground);

            boolean isAllowed = false;
            if (PrivacyState.isAllowed("privacy_p_location", "listen()", isForeground)) {
                // On denial the whole registration is dropped, including any non-location event
                // bits requested in the same mask.
                tm.listen(listener, events);
                isAllowed = true;
            }
            PrivacyLogger.log("privacy_p_location", "listen()", isAllowed, params);
        } else {
            tm.listen(listener, events);
        }
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates2(LocationManager locationManager, String provider,
                                               long minTime, float minDistance,
                                               LocationListener listener, Looper looper) {
        boolean isForeground = PrivacyState.isForeground();
        HashMap<String, String> params = PrivacyState.buildDetails(isForeground);
        boolean isAllowed = false;

        if (PrivacyState.isAllowed("privacy_p_location", "requestLocationUpdates(SLFL)",
                isForeground)) {
            // When denied, no updates are registered, so the listener is never called for this
            // request and the caller gets no error.
            locationManager.requestLocationUpdates(
                    provider, minTime, minDistance, listener, looper);
            isAllowed = true;
        }
        PrivacyLogger.log("privacy_p_location", "requestLocationUpdates(SLFL)", isAllowed, params);
    }
}
