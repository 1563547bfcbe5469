/*
 * Reads app and device facts and keeps each one in a static field, so later calls skip the lookup.
 * The facts are the version code and name, a persisted UUID, the OS level, brand, model and
 * release, the CPU core count, the maximum CPU frequency and the total memory. Each getter treats
 * zero or empty as "not read yet", so a lookup that really yields that value is repeated on every
 * call. Read failures are caught and turned into a fallback value.
 */
package com.tencent.watchman.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceInfoUtil {

    private static String TAG = "DeviceInfoUtil";

    /**
     * 获取app的版本号
     */
    private static int appVersionCode;

    /**
     * 客户端的app version
     */
    private static String appVersion;

    /**
     * Holds the UUID after the first call, so the preferences file is read at most once per
     * process once a value exists.
     */
    private static String uuid;

    private static int osLevel;
    private static String brand;
    private static String model;
    private static String osVersion;

    private static int cpuNumber;
    private static long cpuFrequency;
    private static long totalMemory;

    /**
     * Cached after the first successful lookup. A NameNotFoundException leaves it at 0, so the
     * next call queries PackageManager again.
     */
    public static int getAppVersionCode(Context paramContext) {
        if (appVersionCode == 0) {
            try {
                appVersionCode = paramContext.getPackageManager()
                        .getPackageInfo(paramContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                appVersionCode = 0;
            }
        }
        return appVersionCode;
    }


    public static String getAppVersion(Context paramContext) {
        if (TextUtils.isEmpty(appVersion)) {
            try {
                appVersion = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionName;
            } catch (Exception e) {
                // The marker is non-empty, so after one failure it is cached and returned for the
                // rest of the process.
                appVersion = "getVersionException";
            }
        }
        return appVersion;
    }

    /**
     * Returns the id stored under "uuid" in the private "watchman" preferences. If none is stored,
     * it generates one with UUID.randomUUID and saves it with apply, so the same value survives
     * restarts while the preference is kept.
     */
    public static String getUUID(Context context) {
        if (uuid != null) {
            return uuid;
        }
        SharedPreferences preferences = context.getSharedPreferences("watchman", Context.MODE_PRIVATE);
        uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("uuid", uuid);
            editor.apply();
        }
        LogUtil.i(TAG, "watchman UUID:" + uuid);
        return uuid;
    }

    public static int getOSLevel() {
        // SDK_INT is never 0 on a device, so this reads Build only once.
        if (osLevel == 0) {
            osLevel = Build.VERSION.SDK_INT;
        }
        return osLevel;
    }

    public static String getDeviceBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
            // A null Build value becomes "", which still counts as empty, so the read is repeated
            // on each call.
            if (brand == null) brand = "";
        }
        return brand;
    }

    public static String getDeviceModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
            if (model == null) model = "";
        }
        return model;
    }

    public static String getOSVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
            if (osVersion == null) osVersion = "";
        }
        return osVersion;
    }

    public static int getCpuNumber() {
        if (cpuNumber == 0) {
            try {
                // Private Class to display only CPU devices in the directory listing
                class CpuFilter implements FileFilter {
                    @Override
                    public boolean accept(File pathname) {
                        // Check if filename is "cpu", followed by a single digit number
                        return Pattern.matches("cpu[0-9]", pathname.getName());
                    }
                }
                // Get directory containing CPU info
                File dir = new File("/sys/devices/system/cpu/");
                // Filter to only list the devices we care about
                File[] files = dir.listFiles(new CpuFilter());
                // listFiles returns null when the directory can't be listed; the exception that
                // follows is caught and the count falls back to 1. The one-digit pattern counts
                // only cpu0 to cpu9, so entries cpu0 to cpu7 next to cpufreq and online give 8.
                cpuNumber = files.length;
            } catch (Exception e) {
                cpuNumber = 1;
            }
        }
        return cpuNumber;
    }

    /**
     * Parses the first line of cpu0's cpuinfo_max_freq as a long. If the file is missing, empty or
     * not numeric, the value stays 0 and the read is tried again on the next call.
     */
    public static long getCpuFrequency() {
        if (cpuFrequency == 0) {
            BufferedReader bufferedReader = null;
            FileReader fileReader = null;
            try {
                fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
                bufferedReader = new BufferedReader(fileReader, 1024);
                String line = bufferedReader.readLine();
                if (line != null) {
                    cpuFrequency = Long.parseLong(line);
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cpuFrequency;
    }

    public static long getSystemTotalMemory() {
        if (totalMemory == 0) {
            String memInfo = null;
            try {
                FileReader fileReader = new FileReader("/proc/meminfo");
                BufferedReader bufferedReader = new BufferedReader(fileReader, 1024);
                // The first line of /proc/meminfo looks like "MemTotal: 3809284 kB". Splitting on
                // whitespace gives index 1 = "3809284", the total in kB.
                memInfo = bufferedReader.readLine().split("\\s+")[1];
                bufferedReader.close();
            } catch (Exception e) {
                totalMemory = 0;
            }
            // memInfo stays null when the read failed, so totalMemory stays 0 and the next call
            // tries again.
            if (memInfo != null) {
                totalMemory = Long.valueOf(memInfo);
            }
        }

        return totalMemory;
    }
}
