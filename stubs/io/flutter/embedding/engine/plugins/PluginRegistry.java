/*
 * Stand-in for the Flutter embedding's engine plugin registry (io.flutter.*, not served by any registry),
 * FlutterEngine.getPlugins().
 */
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {

    /**
     * Attaches the plugin to the engine (and to the activity, if one is attached and the plugin is
     * ActivityAware). A second plugin of the same class is logged and ignored.
     */
    void add(FlutterPlugin plugin);
}
