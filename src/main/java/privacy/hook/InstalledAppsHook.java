package privacy.hook;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import privacy.PrivacyLogger;
import privacy.PrivacyState;

public class InstalledAppsHook {
    @SuppressLint("NewApi")
    public static List<ApplicationInfo> getInstalledApplications2(PackageManager pm,
                                                                  int flags) {
        // Starts as a new empty ArrayList, so a denied call still gives callers a list they can
        // iterate.
        List<ApplicationInfo> apps = new ArrayList<>();
        boolean isForeground = PrivacyState.isForeground();
        HashMap<String, String> params = PrivacyState.buildDetails(isForeground);
        boolean isAllowed = false;
        if (PrivacyState.isAllowed("privacy_p_installed_app_list",
                "getInstalledApplications()", isForeground)) {
            apps = pm.getInstalledApplications(flags);
            isAllowed = true;
        }
        // Logged after the fetch, so an exception from getInstalledApplications propagates without
        // a log entry.
        PrivacyLogger.log("privacy_p_installed_app_list",
                "getInstalledApplications()",
                isAllowed, params);
        return apps;
    }

    @SuppressLint("NewApi")
    public static List<PackageInfo> getInstalledPackages2(PackageManager pm, int flags) {
        // Same empty-list default as above, for the package variant.
        List<PackageInfo> packages = new ArrayList<>();
        boolean isForeground = PrivacyState.isForeground();
        HashMap<String, String> params = PrivacyState.buildDetails(isForeground);
        boolean isAllowed = false;
        if (PrivacyState.isAllowed("privacy_p_installed_app_list",
                "getInstalledPackages()", isForeground)) {
            packages = pm.getInstalledPackages(flags);
            isAllowed = true;
        }
        PrivacyLogger.log("privacy_p_installed_app_list",
                "getInstalledPackages()",
                isAllowed, params);
        return packages;
    }
}
