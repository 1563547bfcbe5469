/*
 * Plugin source, offering lookup by name and the full list.
 */
package plugin;

import java.util.List;

public interface PluginRegistry {

    JsPlugin getPlugin(String pluginName);

    List<JsPlugin> getPlugins();

}
