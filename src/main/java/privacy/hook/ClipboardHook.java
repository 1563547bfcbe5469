package privacy.hook;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;

import privacy.PrivacyLogger;

public class ClipboardHook {

    public static ClipData getPrimaryClip2(ClipboardManager manager) {
        // The log entry is written before the manager call, so it is recorded even if the read
        // then throws.
        PrivacyLogger.log("privacy_p_clipboard", "getPrimaryClip()", true, null);
        return manager.getPrimaryClip();
    }

    public static ClipDescription getPrimaryClipDescription2(ClipboardManager manager) {
        PrivacyLogger.log("privacy_p_clipboard", "getPrimaryClipDescription()", true, null);
        return manager.getPrimaryClipDescription();
    }

    public static boolean hasPrimaryClip2(ClipboardManager manager) {
        PrivacyLogger.log("privacy_p_clipboard", "hasPrimaryClip()", true, null);
        return manager.hasPrimaryClip();
    }

    public static void setPrimaryClip2(ClipboardManager manager, ClipData clip) {
        PrivacyLogger.log("privacy_p_clipboard", "setPrimaryClip()", true, null);
        manager.setPrimaryClip(clip);
    }
}
