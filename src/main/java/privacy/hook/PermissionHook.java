package privacy.hook;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.HashMap;

import privacy.PrivacyLogger;
import privacy.PrivacyState;

public class PermissionHook {
    @SuppressLint("NewApi")
    public static void requestPermissions2(Activity activity, String[] permissions, int requestCode) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("permissions", PrivacyState.joinPermissions(permissions));
        params.put("is_foreground", PrivacyState.boolToString(PrivacyState.isForeground()));
        // Logging comes before the request and is not gated, so every request is recorded.
        PrivacyLogger.log("privacy_p_permission", "requestPermissions()", true, params);
        activity.requestPermissions(permissions, requestCode);
    }
}
