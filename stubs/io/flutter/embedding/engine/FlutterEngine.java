/*
 * Stand-in for the Flutter embedding's FlutterEngine (io.flutter.*, not served by any registry).
 * Plain: no Dart VM and no rendering. It holds the DartExecutor (the BinaryMessenger the host plays the
 * Dart side on), the plugin registry, the renderer (texture registry) and the platform views.
 * new FlutterEngine(context) registers the app's GeneratedPluginRegistrant by reflection, as Flutter does;
 * FlutterActivity makes its engine without that and registers in configureFlutterEngine.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PlatformViewsController platformViewsController;
    private final FlutterEngineConnectionRegistry pluginRegistry;

    public FlutterEngine(Context context) {
        this(context, null, true);
    }

    /** dartVmArgs (the shell arguments) have nothing to start here and are not used. */
    public FlutterEngine(Context context, String[] dartVmArgs, boolean automaticallyRegisterPlugins) {
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        platformViewsController = new PlatformViewsController(applicationContext, dartExecutor);
        pluginRegistry = new FlutterEngineConnectionRegistry(this, new FlutterPlugin.FlutterPluginBinding(
                applicationContext, dartExecutor, renderer, platformViewsController), platformViewsController);
        if (automaticallyRegisterPlugins) {
            GeneratedPluginRegister.registerGeneratedPlugins(this);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return pluginRegistry;
    }

    /** Detaches the plugins from the activity and from the engine. */
    public void destroy() {
        pluginRegistry.destroy();
    }
}
