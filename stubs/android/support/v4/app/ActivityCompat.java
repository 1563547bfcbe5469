package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the support library's ActivityCompat, which ARouter starts activities with. The
 * support-v4 package is served, but its resources clash with AndroidX's under aapt, so it is left
 * out (see pom.xml); these calls go to androidx.core's ActivityCompat, which does the same.
 */
public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
