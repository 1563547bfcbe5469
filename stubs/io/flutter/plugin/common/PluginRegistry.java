/*
 * Stand-in for the Flutter embedding's io.flutter.plugin.common.PluginRegistry (io.flutter.*, not served
 * by any registry): only the listener types that ActivityPluginBinding takes.
 */
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {

    /** Returns true when it handled the result. */
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Returns true when it handled the result. */
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
