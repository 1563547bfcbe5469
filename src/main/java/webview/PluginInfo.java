package webview;

/**
 * Describes a plugin by name and enabled flag, with values looked up by key.
 */
public interface PluginInfo {
    String getPluginName();

    String getPluginValue(String key);

    boolean isEnabled();
}
