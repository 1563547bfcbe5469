/*
 * Stand-in for the Flutter embedding's FlutterEngine (io.flutter.*, not served by any registry).
 * Plain: no Dart VM and no rendering. It holds the DartExecutor (the BinaryMessenger the host plays the
 * Dart side on), the plugin registry, the renderer (texture registry) and the platform views.
 * new FlutterEngine(context) registers the app's GeneratedPluginRegistrant by reflection, as Flutter does;
 * FlutterActivity makes its engine without that and registers in configureFlutterEngine.
 * Its localization plugin is the app's app.locale2.LocaleDelegate on the "flutter/localization" channel;
 * computePlatformResolvedLocale is the engine's call to it for Dart's locale resolution (FlutterJNI in Flutter).
 */
package io.flutter.embedding.engine;

import android.content.Context;

import app.locale2.LocaleDelegate;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.embedding.engine.systemchannels.LocalizationChannel;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PlatformViewsController platformViewsController;
    private final FlutterEngineConnectionRegistry pluginRegistry;
    private final LocalizationChannel localizationChannel = new LocalizationChannel(dartExecutor);
    private final LocaleDelegate localizationPlugin;

    public FlutterEngine(Context context) {
        this(context, null, true);
    }

    /** dartVmArgs (the shell arguments) have nothing to start here and are not used. */
    public FlutterEngine(Context context, String[] dartVmArgs, boolean automaticallyRegisterPlugins) {
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        platformViewsController = new PlatformViewsController(applicationContext, dartExecutor);
        localizationPlugin = new LocaleDelegate(applicationContext, localizationChannel);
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

    public LocaleDelegate getLocalizationPlugin() {
        return localizationPlugin;
    }

    /**
     * Dart's locale resolution: the supported locales as (language, country, script) triples in, the best
     * match for the device's locales out as one triple (empty when there is none).
     */
    public String[] computePlatformResolvedLocale(String[] strings) {
        List<Locale> supported = new ArrayList<>();
        for (int i = 0; i + 2 < strings.length; i += 3) {
            supported.add(new Locale.Builder().setLanguage(strings[i]).setRegion(strings[i + 1]).setScript(strings[i + 2]).build());
        }
        Locale best = localizationPlugin.resolveLocale(supported);
        return best == null ? new String[0] : new String[]{best.getLanguage(), best.getCountry(), best.getScript()};
    }

    public ActivityControlSurface getActivityControlSurface() {
        return pluginRegistry;
    }

    /** Detaches the plugins from the activity and from the engine. */
    public void destroy() {
        pluginRegistry.destroy();
    }
}
