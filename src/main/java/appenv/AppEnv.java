package appenv;

import android.content.Context;

import com.synerio.android.helper.util.AppUtil;

/**
 * The environment the SDK-like parts of the app read: the application context, the app id and
 * tag, the device token and where the state file lies.
 */
public final class AppEnv {

    /** Path of the state file that the state report sends; null until one is written. */
    public static String stateFilePath;

    public static int appId;
    public static String appTag = "";
    public static String deviceToken = "";

    public static Context getContext() {
        return AppUtil.getAppContext();
    }

    public static int getAppId() {
        return appId;
    }

    public static String getAppTag() {
        return appTag;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }
}
