package apputil;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Installed-app queries and launches for the "app" JS module. Batch forms take package names
 * joined by "|" and answer in the same order, joined by "|".
 */
public class AppInstallUtils {

    private static PackageInfo packageInfo(Application app, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Application app, String packageName) {
        return packageInfo(app, packageName) != null;
    }

    /** The installed version name, or "0" when the app is not installed. */
    public static String checkAppInstalled(Application app, String packageName) {
        PackageInfo info = packageInfo(app, packageName);
        return info == null || info.versionName == null ? "0" : info.versionName;
    }

    public static String checkAppInstalledBatch(Application app, String packageNames) {
        StringBuilder sb = new StringBuilder();
        for (String name : packageNames.split("\\|")) {
            if (sb.length() > 0) sb.append('|');
            sb.append(checkAppInstalled(app, name));
        }
        return sb.toString();
    }

    public static String isAppInstalledBatch(Application app, String packageNames) {
        StringBuilder sb = new StringBuilder();
        for (String name : packageNames.split("\\|")) {
            if (sb.length() > 0) sb.append('|');
            sb.append(isAppInstalled(app, name) ? 1 : 0);
        }
        return sb.toString();
    }

    /** The installed version codes, 0 for an app that is not installed. */
    public static String getAppsVersionCodeBatch(Application app, String packageNames) {
        StringBuilder sb = new StringBuilder();
        for (String name : packageNames.split("\\|")) {
            PackageInfo info = packageInfo(app, name);
            if (sb.length() > 0) sb.append('|');
            sb.append(info == null ? 0 : info.getLongVersionCode());
        }
        return sb.toString();
    }

    public static boolean launchApp(Application app, String packageName, String data) {
        return launchAppWithData(app, packageName, data, null);
    }

    /** Starts the app's launcher activity with the data URI and extras; false when it has none. */
    public static boolean launchAppWithData(Application app, String packageName, String data, Bundle extras) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        if (!TextUtils.isEmpty(data)) {
            intent.setData(Uri.parse(data));
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
        return true;
    }
}
