/*
 * Tracks the current network kind (none, Wi-Fi or a mobile generation) and, on Wi-Fi, the SSID,
 * and tells registered listeners when that changes. initialize stores the application context,
 * reads a baseline and registers a receiver for connectivity broadcasts. Each broadcast runs
 * onNetworkChanged, which compares a fresh reading with the stored one and, only on a difference,
 * calls the availability callbacks, then the NetworkListener set, then the NetworkChangeListener
 * set. Each addNetworkListener overload calls initialize first, so adding a listener is enough to
 * start tracking. The other static queries read the system services afresh on each call.
 */
package device;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.tcomponent.log.GLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import network.NetworkChangeListener;
import network.NetworkListener;

/**
 * 设备与网络信息：网络类型、连接状态与变化监听
 */
public class DeviceInfo {
    private static final String TAG = "DeviceInfo";

    /**
     * The codes are ordered, and onNetworkChanged relies on that order: a value above NET_WIFI is
     * a mobile network, and a value at or below NET_NONE counts as no network.
     */
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_2G = 2;
    public static final int NET_3G = 3;
    public static final int NET_4G = 4;
    public static final int NET_5G = 5;

    /**
     * Set by initialize and null before it; currentNetwork returns null while it is null.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static BroadcastReceiver receiver;
    /**
     * Type and SSID of the last reading, written by initialize and by each onNetworkChanged call,
     * even one that finds no change; lastSsid is null whenever lastType is not NET_WIFI.
     */
    private static int lastType = -1;
    private static String lastSsid;
    /**
     * Copy-on-write lists let listeners be added from any thread while onNetworkChanged walks a
     * snapshot; this class has no way to remove one, and a listener added twice is called twice.
     */
    private static final List<Function1<Boolean, Unit>> availableListeners = new CopyOnWriteArrayList<>();
    private static final List<NetworkListener> networkListeners = new CopyOnWriteArrayList<>();
    private static final List<NetworkChangeListener> networkChangeListeners = new CopyOnWriteArrayList<>();

    public static class NetInfo {
        /**
         * 本机 IP 地址
         */
        public String des;
        public int type;
    }

    public static synchronized void initialize(Context context) {
        // Once per application (a test host starts a new application for each test).
        if (receiver != null && appContext == context.getApplicationContext()) {
            return;
        }
        appContext = context.getApplicationContext();
        // The baseline is read before the receiver is registered, so the first broadcast is
        // compared with the state at start-up and not with -1.
        lastType = getNetworkType(appContext);
        lastSsid = lastType == NET_WIFI ? getSsid(appContext) : null;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNetworkChanged();
            }
        };
        // No Handler is passed, so onReceive runs on the main thread.
        appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The callback gets true when the new type is anything but NET_NONE and false otherwise, and
     * only on later changes, never with the state at registration.
     */
    public static void addNetworkListener(Context context, Function1<Boolean, Unit> listener) {
        initialize(context);
        availableListeners.add(listener);
    }

    public static void addNetworkListener(Context context, NetworkListener listener) {
        initialize(context);
        networkListeners.add(listener);
    }

    public static void addNetworkListener(Context context, NetworkChangeListener listener) {
        initialize(context);
        networkChangeListeners.add(listener);
    }

    private static synchronized void onNetworkChanged() {
        int type = getNetworkType(appContext);
        String ssid = type == NET_WIFI ? getSsid(appContext) : null;
        int oldType = lastType;
        String oldSsid = lastSsid;
        lastType = type;
        lastSsid = ssid;
        // Nothing is reported when the type is unchanged and, on Wi-Fi, the SSID is also
        // unchanged; String.valueOf maps null to "null", so two null SSIDs match without a
        // NullPointerException. Example: Wi-Fi "A" to Wi-Fi "B" goes on, while 4G to 4G returns
        // here.
        if (type == oldType && (type != NET_WIFI || String.valueOf(ssid).equals(String.valueOf(oldSsid)))) {
            return;
        }
        GLog.i(TAG, "network changed: " + oldType + " -> " + type);
        // Listeners run in insertion order, and nothing catches an exception a listener throws, so
        // such an exception stops the remaining calls.
        boolean available = type != NET_NONE;
        for (Function1<Boolean, Unit> l : availableListeners) {
            l.invoke(available);
        }
        for (NetworkListener l : networkListeners) {
            if (!available) {
                l.onNetworkDisconnected();
                continue;
            }
            // From no network, onNetworkConnected comes first and a call for the kind follows:
            // none to Wi-Fi "X" gives onWifiConnected("X"), 4G to Wi-Fi gives
            // onMobileSwitchedToWifi, Wi-Fi "A" to "B" gives onWifiSwitched("B"), and any move to
            // a mobile type, such as 3G to 4G, gives onMobileConnected("4g").
            if (oldType <= NET_NONE) {
                l.onNetworkConnected();
            }
            if (type == NET_WIFI) {
                if (oldType == NET_WIFI) {
                    l.onWifiSwitched(ssid);
                } else if (oldType > NET_WIFI) {
                    l.onMobileSwitchedToWifi(ssid);
                } else {
                    l.onWifiConnected(ssid);
                }
            } else {
                l.onMobileConnected(typeName(type));
            }
        }
        // Only moves between the three kinds (none, Wi-Fi, mobile) are reported here; Wi-Fi to
        // Wi-Fi and mobile to mobile (4G to 5G) call nothing. getIpAddress is called again for
        // each listener.
        boolean wasWifi = oldType == NET_WIFI;
        boolean wasNone = oldType <= NET_NONE;
        for (NetworkChangeListener l : networkChangeListeners) {
            if (type == NET_NONE) {
                if (wasWifi) {
                    l.onWifiToNone();
                } else if (!wasNone) {
                    l.onMobileToNone(getIpAddress());
                }
            } else if (type == NET_WIFI) {
                if (wasNone) {
                    l.onNoneToWifi();
                } else if (!wasWifi) {
                    l.onMobileToWifi(getIpAddress());
                }
            } else if (wasWifi) {
                l.onWifiToMobile(getIpAddress());
            } else if (wasNone) {
                l.onNoneToMobile(getIpAddress());
            }
        }
    }

    /**
     * Returns null when the service is missing or the lookup throws; callers read null as no
     * network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            GLog.e(TAG, "get active network failed: " + e);
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == NET_WIFI;
    }

    /**
     * 0 无网络，1 wifi，2-5 移动网络 2G-5G
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        // Any subtype not listed, including unknown ones, counts as NET_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NET_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_5G;
            default:
                return NET_3G;
        }
    }

    public static int getNetType(Context context) {
        return getNetworkType(context);
    }

    /**
     * 当前网络类型名，无网络时为 null
     */
    public static String currentNetwork() {
        if (appContext == null) {
            return null;
        }
        int type = getNetworkType(appContext);
        return type == NET_NONE ? null : typeName(type);
    }

    /**
     * NET_WIFI gives "wifi" and any other code gives its number plus "g", so 4 gives "4g"; callers
     * here never pass NET_NONE.
     */
    private static String typeName(int type) {
        return type == NET_WIFI ? "wifi" : type + "g";
    }

    public static NetInfo getNetworkInfo(Context context) {
        NetInfo info = new NetInfo();
        info.type = getNetworkType(context);
        info.des = getIpAddress();
        return info;
    }

    /**
     * Walks interfaces and their addresses in the order NetworkInterface reports them and returns
     * the first non-loopback IPv4 address, with no regard to which network is active; returns an
     * empty string when none is found or the lookup throws.
     */
    private static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            GLog.e(TAG, "get ip address failed: " + e);
        }
        return "";
    }

    /**
     * Returns null when the service is missing or the call throws, and getBssid and getSsid then
     * return null.
     */
    private static WifiInfo wifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            GLog.e(TAG, "get wifi info failed: " + e);
            return null;
        }
    }

    public static String getBssid(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? null : info.getBSSID();
    }

    private static String getSsid(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? null : info.getSSID();
    }

    /**
     * 设备型号
     */
    public static String getDeviceCode() {
        return Build.MODEL;
    }
}
