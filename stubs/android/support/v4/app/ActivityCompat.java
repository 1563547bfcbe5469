/*
 * Stand-in for the support library's ActivityCompat (com.android.support:support-v4), which ARouter 1.5.2
 * calls to start a route's activity. The app is an AndroidX app: its Gradle build's Jetifier rewrites
 * ARouter's calls to androidx.core; here, where the support AARs' resources would clash with AndroidX's,
 * the two called methods hand on to androidx.core the same way.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
