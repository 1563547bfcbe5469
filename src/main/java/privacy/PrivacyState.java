/*
 * Static helpers for privacy protection: the process's foreground check, the details map logged
 * with a decision, the allow rule, MAC parsing and permission joining.
 */
package privacy;

import android.app.ActivityManager;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.AppConfig;
import app.privacy.ContextProvider;

/**
 * 隐私保护的判断：开启保护后，用户同意隐私协议之前拦截敏感调用
 */
public class PrivacyState {

    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // A lower importance value means the process is more in the foreground, so any value at
        // IMPORTANCE_FOREGROUND or below counts.
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static HashMap<String, String> buildDetails(boolean foreground) {
        HashMap<String, String> details = new HashMap<>(2);
        details.put("is_foreground", boolToString(foreground));
        return details;
    }

    public static boolean isAllowed(String policy, String api, boolean foreground) {
        // A call is allowed when protection is off or the licence is agreed; policy, api and
        // foreground have no effect on the result.
        return !ContextProvider.isEnabled() || AppConfig.INSTANCE.isAgreedLicence();
    }

    public static String boolToString(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * "aa:bb:cc:dd:ee:ff" → 6 字节；格式不对时抛 IllegalArgumentException
     */
    public static byte[] toMacBytes(String mac) {
        String[] parts = mac.split(":");
        if (parts.length != 6) {
            throw new IllegalArgumentException("bad mac: " + mac);
        }
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            // Each part is parsed as hex and narrowed to a byte, so "ff" becomes -1; a non-hex
            // part throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    public static String joinPermissions(String[] permissions) {
        // A null array gives an empty string, and ["a", "b"] gives "a,b".
        return permissions == null ? "" : TextUtils.join(",", permissions);
    }
}
