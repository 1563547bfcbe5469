/*
 * Adds a new instance of each listed plugin to the engine's plugin registry in the order written,
 * so each call to registerWith constructs every plugin again. Each add sits in its own try block,
 * and its log line names the plugin's package and class.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's Flutter plugins, as the Flutter tool lists them for an Android app. The embedding calls
 * registerWith by reflection (FlutterActivity.configureFlutterEngine, new FlutterEngine(context)).
 * A plugin that fails to register is logged and the others still register.
 */
@Keep
public final class GeneratedPluginRegistrant {
    /**
     * Log tag for the registration failures below.
     */
    private static final String TAG = "GeneratedPluginRegistrant";

    /**
     * The engine must be non-null; its plugin registry receives every instance.
     */
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        // Only Exception is caught, so an Error thrown while a plugin class is loaded or
        // constructed leaves registerWith and skips the plugins listed after it.
        try {
            flutterEngine.getPlugins().add(new app.player.FlutterThumbPlayerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_thumb_player, app.player.FlutterThumbPlayerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.tencent.gamecom.tencent_jsapi_caller.TencentJsapiCallerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin tencent_jsapi_caller, com.tencent.gamecom.tencent_jsapi_caller.TencentJsapiCallerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.tencent.tencent_flutter_webview.FlutterWebviewPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin tencent_flutter_webview, com.tencent.tencent_flutter_webview.FlutterWebviewPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.tencent.argument_passing.ArgumentPassingPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin argument_passing, com.tencent.argument_passing.ArgumentPassingPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new br.com.soltatia.KeyboardUtilsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin keyboard_utils, br.com.soltatia.KeyboardUtilsPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new photo.manager.PhotoManagerFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin photo_manager, photo.manager.PhotoManagerFlutterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new creativemaybeno.wakelock.WakelockPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin wakelock, creativemaybeno.wakelock.WakelockPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.tencent.tencent_lu_flutter.TencentLuFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin tencent_lu_flutter, com.tencent.tencent_lu_flutter.TencentLuFlutterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.tencent.kk_image.KKImagePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin kk_image, com.tencent.kk_image.KKImagePlugin", e);
        }
    }
}
