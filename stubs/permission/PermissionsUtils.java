/*
 * Stand-in for the photo_manager Flutter plugin's PermissionsUtils (Flutter plugin code that no registry
 * serves). It asks the activity for permissions and hands the user's answer, which the activity's
 * onRequestPermissionsResult forwards here, to the waiting listener.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionsUtils {
    public interface PermissionsListener {
        void onResult(boolean granted);
    }

    private int pendingCode = -1;
    private PermissionsListener pending;

    /** Answers at once when everything is granted (or there is no activity to ask), else asks the user. */
    public void request(Activity activity, int requestCode, String[] permissions, PermissionsListener listener) {
        if (allGranted(activity, permissions) || activity == null) {
            listener.onResult(activity != null);
            return;
        }
        pendingCode = requestCode;
        pending = listener;
        activity.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != pendingCode || pending == null) {
            return;
        }
        PermissionsListener listener = pending;
        pending = null;
        pendingCode = -1;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        listener.onResult(granted);
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        if (activity == null) {
            return false;
        }
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
