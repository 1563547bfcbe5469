/*
 * Gathers device facts for the app: Android ID, an IMEI-based device ID, MAC address, brand, OS
 * version, screen size and density, status bar height, process name and external storage size.
 * Several of these are cached in static fields after the first read. Reads of identifiers go
 * through the privacy.hook classes rather than straight to the platform. Each screen getter calls
 * initScreenSize first, which refreshes orientation every time but measures the display only while
 * a cached side is 0. Most failures are logged or swallowed and become empty strings, zeros or -1.
 */
package com.tencent.tcomponent.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.tcomponent.log.GLog;

import privacy.hook.LocationHook;
import privacy.hook.NetworkInfoHook;
import privacy.hook.TelephonyInfoHook;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import app.util3.Preconditions;

import observer.StateObserver;

public class DeviceInfoUtil {
    /**
     * Null until getAndroidId first runs and never null after; an empty or failed read is cached
     * as "" and not retried.
     */
    private static String androidId;
    private static String deviceId = "";
    /**
     * Stays true, so getDeviceId retries readImei on every call, until a non-empty IMEI has been
     * read once.
     */
    private static boolean idUnresolved = true;

    /**
     * Display sides in pixels, with shortSide <= longSide; 0 means not yet measured.
     */
    private static int shortSide;
    private static int longSide;
    /**
     * Configuration.orientation: 1 is portrait and 2 landscape; any other value makes the
     * screen-size getters return 0.
     */
    private static int orientation;

    private static String macAddress;

    /**
     * Stays 1.0 until initScreenSize first measures the display.
     */
    public static float density = 1.0f;

    static {
        new StateObserver() {
            @Override
            public void onStateChanged(boolean maintain) {
                DeviceInfoUtil.passThrough(null);
            }
        };
    }

    public static String getAndroidId(Context context) {
        try {
            if (DeviceInfoUtil.androidId == null) {
                DeviceInfoUtil.androidId = TelephonyInfoHook.getSecureSetting(context.getContentResolver(), "android_id");
            }
            if (TextUtils.isEmpty(androidId)) {
                androidId = "";
            }
        } catch (Throwable e) {
            DeviceInfoUtil.androidId = "";
            GLog.e("DeviceInfoUtil", "get android id error:" + e.getMessage());
        }
        return DeviceInfoUtil.androidId;
    }

    public static float getDensity(Context context) {
        Preconditions.checkArgument(context != null);
        initScreenSize(context);
        return DeviceInfoUtil.density;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return brand == null ? "" : brand;
    }

    public static String getDeviceSerial() {
        String serial = TelephonyInfoHook.getMacAddress();
        return serial == null ? "" : serial;
    }

    public static String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        return release == null ? "" : release;
    }

    /**
     * Returns the side that is vertical in the current orientation; e.g. a 1080 x 2340 screen
     * gives 2340 in portrait and 1080 in landscape.
     */
    public static long getScreenSizeByOrientation(Context context) {
        Preconditions.checkArgument(context != null);
        initScreenSize(context);
        long size = 0;
        if (DeviceInfoUtil.orientation == 1) {
            size = Math.max(shortSide, longSide);
        } else if (DeviceInfoUtil.orientation == 2) {
            size = Math.min(shortSide, longSide);
        }
        return size;
    }

    /**
     * @return 0 SDCard 总内存，1 SDCard 可用内存;
     */
    public static long[] getSDCardMemory() {
        // Both slots stay 0 when storage is not mounted and become -1 on any exception.
        long[] sdCardInfo = new long[2];
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                // Example: 2,621,440 blocks of 4096 bytes is 10,737,418,240 bytes, and / 1048576
                // gives 10240 MB; integer division drops any part below 1 MB.
                long blockSize = sf.getBlockSize();
                long blockCount = sf.getBlockCount();
                long availCount = sf.getAvailableBlocks();
                // 单位MB
                sdCardInfo[0] = blockCount * blockSize / 1048576;
                sdCardInfo[1] = availCount * blockSize / 1048576;
            }
            return sdCardInfo;

        } catch (Exception e) {
            e.printStackTrace();
            sdCardInfo[0] = -1;
            sdCardInfo[1] = -1;
            return sdCardInfo;
        }
    }

    /**
     * Once an IMEI is cached it is returned straight away. Until then, each call retries readImei
     * and, when none is found, returns the cached deviceId, which starts empty.
     */
    public static String getDeviceId(Context context) {
        String id = "";
        if (DeviceInfoUtil.deviceId != null && DeviceInfoUtil.deviceId.length() > 0) {
            id = DeviceInfoUtil.deviceId;
        }
        if (!DeviceInfoUtil.idUnresolved) {
            return id;
        }
        String iemi = readImei(context);
        if (TextUtils.isEmpty(iemi)) {
            if (!(TextUtils.isEmpty(id) || !TextUtils.equals("wid_0", id))) {
                DeviceInfoUtil.deviceId = id;
            }
        } else {
            DeviceInfoUtil.idUnresolved = false;
            DeviceInfoUtil.deviceId = iemi;
        }
        return DeviceInfoUtil.deviceId;
    }

    @SuppressLint({"MissingPermission"})
    private static String readImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                imei = TelephonyInfoHook.getImei(tm);
            } else {
                imei = TelephonyInfoHook.getDeviceId(tm);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GLog.e("DeviceInfoUtil", "request imei error:" + e.toString());
        }
        return imei == null ? "" : imei;
    }

    /**
     * The default is stored before any lookup, so after an exception or when no wlan0 interface is
     * found it stays cached and later calls return it without retrying.
     */
    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = "02:00:00:00:00:00";
            // Below API 23 the address comes from the current WifiInfo; from 23 on it is built
            // from the wlan0 interface's hardware bytes.
            if (getSdkVersion() < 23) {
                try {
                    WifiManager wifiManager = (WifiManager) (context instanceof Application
                            ? context : context.getApplicationContext()).getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        WifiInfo wifiInfo = LocationHook.getConnectionInfo2(wifiManager);
                        if (wifiInfo != null) {
                            macAddress = NetworkInfoHook.getWifiMacAddress(wifiInfo);
                        }
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (NetworkInfoHook.getNetworkInterfaces2() == null) {
                        return macAddress;
                    }
                    List<NetworkInterface> interfaces = Collections.list(NetworkInfoHook.getNetworkInterfaces2());
                    for (NetworkInterface nif : interfaces) {
                        // Names are matched case-insensitively, and only the first matching
                        // interface is read.
                        if (!nif.getName().equalsIgnoreCase("wlan0")) {
                            continue;
                        }

                        byte[] macBytes = NetworkInfoHook.getHardwareAddress(nif);
                        if (macBytes == null) {
                            return macAddress;
                        }

                        StringBuilder macBuilder = new StringBuilder();
                        // Each byte becomes two uppercase hex digits and a ':', and the last ':'
                        // is cut, so six bytes give 17 characters.
                        for (byte b : macBytes) {
                            macBuilder.append(String.format("%02X:", b));
                        }

                        if (macBuilder.length() > 0) {
                            macBuilder.deleteCharAt(macBuilder.length() - 1);
                        }
                        macAddress = macBuilder.toString();
                        return macAddress;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return macAddress;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Matches this process's pid against the running app processes; a null context, a null list,
     * no match or an exception all give "".
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        if (context != null) {
            try {
                ActivityManager manager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
                if (processInfos == null) {
                    return "";
                }
                for (ActivityManager.RunningAppProcessInfo appProcessInfo : processInfos) {
                    if (appProcessInfo.pid == pid) {
                        processName = appProcessInfo.processName;
                        break;
                    }
                }
            } catch (Exception e) {
                GLog.d("DeviceInfoUtil", "exception happened!" + e.getMessage());
            }
        }
        return processName;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, and the height
        // then stays at 50.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        //获取status_bar_height资源的ID
        int statusBarHeight = 50;
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 当前方向下的屏幕宽度：竖屏为较短边，横屏为较长边
     */
    public static int getScreenSizeOtherOrientation(Context context) {
        Preconditions.checkArgument(context != null);
        initScreenSize(context);
        int size = 0;
        if (DeviceInfoUtil.orientation == 1) {
            size = Math.min(shortSide, longSide);
        } else if (DeviceInfoUtil.orientation == 2) {
            size = Math.max(shortSide, longSide);
        }
        return size;
    }

    /**
     * Once both sides are set they are kept for the life of the process, and density is updated
     * only while measuring. getRealSize from API 17 counts the whole display including system
     * bars; getSize before that may not.
     */
    private static void initScreenSize(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration != null) {
            DeviceInfoUtil.orientation = configuration.orientation;
        }
        if (DeviceInfoUtil.shortSide == 0 || DeviceInfoUtil.longSide == 0) {
            try {
                WindowManager windowMrg = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Point p = new Point();
                if (Build.VERSION.SDK_INT >= 17) {
                    windowMrg.getDefaultDisplay().getRealSize(p);
                } else {
                    windowMrg.getDefaultDisplay().getSize(p);
                }
                shortSide = Math.min(p.x, p.y);
                longSide = Math.max(p.x, p.y);
            } catch (Throwable t) {

            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            DeviceInfoUtil.density = dm.density;
            if (!(DeviceInfoUtil.shortSide > 0 && DeviceInfoUtil.longSide > 0)) {
                DeviceInfoUtil.shortSide = Math.min(dm.widthPixels, dm.heightPixels);
                DeviceInfoUtil.longSide = Math.max(dm.widthPixels, dm.heightPixels);
            }
        }
    }

    static String passThrough(String param) {
        return param;
    }

}
