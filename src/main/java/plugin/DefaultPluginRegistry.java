/*
 * Supplies the built-in plugin set: createDefaultPlugins builds a new list of four plugin
 * instances on every call. The registry lookups return null, and the engine treats a null list as
 * contributing no plugins.
 */
package plugin;

import java.util.ArrayList;
import java.util.List;

import hybrid.appapi.AppApiPlugin;
import hybrid.appapi.CorePlugin;
import hybrid.appapi.NetworkPlugin;
import hybrid.appapi.SystemPlugin;

/**
 * 默认注册的插件列表
 */

public class DefaultPluginRegistry implements PluginRegistry{

    public List<JsPlugin> createDefaultPlugins() {
        List<JsPlugin> plugins = new ArrayList<JsPlugin>();
        plugins.add(new CorePlugin());
        plugins.add(new NetworkPlugin());
        plugins.add(new AppApiPlugin());
        plugins.add(new SystemPlugin());
        return plugins;
    }

    @Override
    public JsPlugin getPlugin(String pluginName) {
        return null;
    }

    @Override
    public List<JsPlugin> getPlugins() {
        return null;
    }
}
