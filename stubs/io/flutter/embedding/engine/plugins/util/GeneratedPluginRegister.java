/*
 * Stand-in for the Flutter embedding's GeneratedPluginRegister (io.flutter.*, not served by any registry):
 * calls the app's io.flutter.plugins.GeneratedPluginRegistrant.registerWith(FlutterEngine) by reflection,
 * when that class exists.
 */
package io.flutter.embedding.engine.plugins.util;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegister {
    private static final String TAG = "GeneratedPluginsRegister";

    private GeneratedPluginRegister() {
    }

    public static void registerGeneratedPlugins(FlutterEngine flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getDeclaredMethod("registerWith", FlutterEngine.class)
                    .invoke(null, flutterEngine);
        } catch (Exception e) {
            Log.e(TAG, "Tried to automatically register plugins with FlutterEngine (" + flutterEngine
                    + ") but could not find or invoke the GeneratedPluginRegistrant.", e);
        }
    }
}
