/*
 * Wraps PackageManager calls for looking up package info, with a cached copy for the app itself,
 * for checking installation and launching an app, and for handing an apk to the system installer.
 */
package app.util3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public final class PackageUtils {

  /**
   * Set at most once by getCachedPackageInfo; volatile so that the double-checked lock publishes
   * it to other threads.
   */
  private static volatile PackageInfo cachedPackageInfo;

  private PackageUtils() {
  }




  /**
   * If the lookup yields null, nothing is cached, and the next call looks it up again.
   */
  public static PackageInfo getCachedPackageInfo(Context context) {
    if (null == cachedPackageInfo) {
      synchronized (PackageUtils.class) {
        if (null == cachedPackageInfo) {
          String packageName = context.getPackageName();
          cachedPackageInfo = getPackageInfo2(context, packageName);
        }
      }
    }

    return cachedPackageInfo;
  }

  /**
   * Returns null instead of throwing when the package is not found.
   */
  public static PackageInfo getPackageInfo2(Context context, String pkgName) {
    PackageInfo info = null;
    try {
      PackageManager pm = context.getPackageManager();
      info = pm.getPackageInfo(pkgName, 0);
    } catch (PackageManager.NameNotFoundException e) {
    }

    return info;
  }

  public static boolean isPackageInstalled(Context context, String pkgname) {
    boolean installed = false;
    if (!TextUtils.isEmpty(pkgname)) {
      try {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(pkgname, 0);
        installed = null != packageInfo;
      } catch (PackageManager.NameNotFoundException e) {
      }
    }

    return installed;
  }

  /**
   * 打开已安装的应用；没有启动入口时不做任何事
   */
  public static void openApp(Context context, String pkgName) {
    // Null when the package is missing or has no launcher activity.
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
    if (intent != null) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  /**
   * 安装 apk：文件经 FileProvider（manifest 中的 ${packageName}.fileprovider）交给系统安装器
   */
  public static void installApk(Context context, String path) {
    File file = new File(path);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
        "application/vnd.android.package-archive");
    // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
    // installer open the content URI.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(intent);
  }
}
