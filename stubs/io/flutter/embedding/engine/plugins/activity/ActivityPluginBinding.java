/*
 * Stand-in for the Flutter embedding's ActivityPluginBinding (io.flutter.*, not served by any registry).
 * The listeners added here get the activity's onActivityResult and onRequestPermissionsResult, through
 * FlutterActivity (or ActivityControlSurface for a host that drives the engine itself).
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {

    Activity getActivity();

    void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener);

    void removeRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener);

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void removeActivityResultListener(PluginRegistry.ActivityResultListener listener);
}
