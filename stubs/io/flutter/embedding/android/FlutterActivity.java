/*
 * Stand-in for the Flutter embedding's FlutterActivity (io.flutter.*, not served by any registry).
 * Plain (no Dart VM, nothing rendered), with the real one's order of calls:
 * onCreate makes a FlutterEngine (from getFlutterShellArgs, without automatic plugin registration),
 * attaches it to this activity, calls configureFlutterEngine (whose default registers the app's
 * io.flutter.plugins.GeneratedPluginRegistrant by reflection, when that class exists), sends the device's
 * locales through the engine's localization plugin (again on a configuration change), then creates the
 * FlutterSurfaceView (onFlutterSurfaceViewCreated) and sets it, in a FrameLayout, as the content view.
 * onActivityResult and onRequestPermissionsResult go to the listeners the plugins added to their
 * ActivityPluginBinding. onDestroy calls cleanUpFlutterEngine, detaches the engine and destroys it.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this, getFlutterShellArgs().toArray(), false);
        flutterEngine.getActivityControlSurface().attachToActivity(this);
        configureFlutterEngine(flutterEngine);
        flutterEngine.getLocalizationPlugin().updateLocales(getResources().getConfiguration());
        FlutterSurfaceView surfaceView = new FlutterSurfaceView(this);
        onFlutterSurfaceViewCreated(surfaceView);
        FrameLayout flutterView = new FrameLayout(this);
        flutterView.addView(surfaceView);
        setContentView(flutterView);
    }

    public FlutterShellArgs getFlutterShellArgs() {
        return new FlutterShellArgs(new String[0]);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView) {
    }

    /** The engine from onCreate until onDestroy, else null. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (flutterEngine != null) {
            flutterEngine.getLocalizationPlugin().updateLocales(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            flutterEngine.getActivityControlSurface().detachFromActivity();
            flutterEngine.destroy();
            flutterEngine = null;
        }
    }
}
