/*
 * Routes host events and JS bridge URLs to plugins and scheme handlers held in two name-keyed
 * maps. Construction fills the plugin map first, then the handler map, then attaches a shared
 * context holder. So each loaded plugin sees onInit, then onPrepare, then attachContext, then
 * onCreate. Event calls offer the event to plugins one by one until one handles it. URL requests
 * go to the single handler whose name equals the URL's scheme.
 */
package plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.hybrid.HybridLog;
import app.hybrid.HybridManager;
import js.bridge.HandlerProvider;
import js.bridge.JsApiHandler;
import webview.WebViewHost;
import util.CookieUtils;

public class JsPluginEngineImpl implements PluginEngine {

    /**
     * Keyed by getPluginName, so a later plugin with the same name replaces the earlier one.
     */
    private ConcurrentHashMap<String, JsPlugin> plugins;
    /**
     * Keyed by handler name and looked up with the scheme parsed from a request URL.
     */
    private ConcurrentHashMap<String, JsApiHandler> schemeHandlers;

    private JsContextHolder contextHolder;

    public JsPluginEngineImpl() {
        // Resolves to the two-argument constructor, so initialize gets a null context, which
        // passes the Application check.
        this(null, null);
    }

    public JsPluginEngineImpl(Context context, HandlerProvider handlerProvider, PluginRegistry registry) {
        // Plugins must be loaded before initialize, which iterates this map to attach the context
        // and call onCreate.
        loadPlugins(registry);
        registerSchemeParsers(handlerProvider);
        initialize(context);
    }

    private void loadPlugins(PluginRegistry registry) {
        plugins = new ConcurrentHashMap<>();

        // Storage plugins go in first and the registry's plugins after, so a registry plugin
        // overrides a storage plugin with the same name.
        PluginRegistry storage = HybridManager.getInstance().getStorage();
        if (storage == null) {
            storage = new DefaultPluginRegistry();
        }

        // This local list shadows the field; the field is reached only through this.plugins.
        List<JsPlugin> plugins = storage.getPlugins();
        if (plugins != null && plugins.size() > 0) {
            for (JsPlugin plugin : plugins) {
                String name = plugin.getPluginName();
                this.plugins.put(name, plugin);
            }
        }

        if (registry != null) {
            plugins = registry.getPlugins();
            if (plugins != null && plugins.size() > 0) {
                for (JsPlugin plugin : plugins) {
                    String name = plugin.getPluginName();
                    this.plugins.put(name, plugin);
                }
            }
        }

        // The context holder is still null here, so initPlugin skips attachContext; initialize
        // attaches it afterwards.
        for (JsPlugin plugin : this.plugins.values()) {
            plugin.onInit();
            initPlugin(plugin);
        }
    }

    public JsPluginEngineImpl(Context context, HandlerProvider handlerProvider) {
        this(context, handlerProvider, null);
    }

    public void initialize(Context context) {
        // The holder is created once; a repeat call reuses it but still runs attachContext and
        // onCreate on every plugin again.
        if (this.contextHolder == null) {
            this.contextHolder = new JsContextHolder(context);
        }
        for (JsPlugin plugin : plugins.values()) {
            plugin.attachContext(this.contextHolder);
            plugin.onCreate();
        }
    }

    private void registerSchemeParsers(HandlerProvider parserFactory) {
        schemeHandlers = new ConcurrentHashMap<>();

        final HybridManager mgr = HybridManager.getInstance();
        // Configured handlers register first; provider handlers registered below replace any with
        // the same name.
        List<JsApiHandler> handlers = mgr.getPluginConfig().getHandlers();

        if (handlers != null && handlers.size() > 0) {
            for (JsApiHandler handler : handlers) {
                schemeHandlers.put(handler.getName(), handler);
                // Each handler gets this engine so it can reach the plugins when invoked.
                handler.setPluginEngine(this);
            }
        }
        if (parserFactory == null) {
            HybridLog.logInfo("JsPluginEngine", "has no extra parserFactory");
            return;
        }

        handlers = parserFactory.getHandlers();
        if (handlers == null || handlers.size() <= 0) {
            return;
        }
        for (JsApiHandler handler : handlers) {
            schemeHandlers.put(handler.getName(), handler);
            handler.setPluginEngine(this);
        }
    }

    @Override
    public boolean handleEvent(WebViewHost hybridView, String url, int scene, Map<String, Object> params) {
        if (plugins == null) {
            return false;
        }
        // ConcurrentHashMap iteration order is not registration order, so which plugin sees an
        // event first is unspecified. The first plugin to return true stops the loop.
        for (final JsPlugin plugin : plugins.values()) {
            if (plugin == null) continue;
            long time = System.currentTimeMillis();
            if (plugin.handleEvent(hybridView, url, scene, params)) {
                long cost = System.currentTimeMillis() - time;
                // Timing is only logged and never aborts a plugin. For example, a plugin that
                // declines after 80 ms passes the 50 ms check and is logged as slow.
                if (cost > 500) {
                    HybridLog.logDebug("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] handleEvent too long: " + cost + "ms");
                }
                return true;
            } else {
                long cost = System.currentTimeMillis() - time;
                if (cost > 50) {
                    HybridLog.logDebug("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] ignore handleEvent too long: " + cost + "ms");
                }
            }
        }
        return false;
    }


    @Override
    public boolean isSchemeAvailable(WebViewHost hybridView, String url) {

        if (hybridView == null || TextUtils.isEmpty(url)) {
            HybridLog.logError("JsPluginEngine", "judgeSchemeAvailable error, hybridView or url null");
            return false;
        }

        // Gives true only when a handler is registered under exactly this scheme; a URL with no
        // parsable scheme gives false.
        final String scheme = CookieUtils.getScheme(url);
        if (scheme == null) {
            return false;
        }
        JsApiHandler handler = schemeHandlers.get(scheme);
        return handler != null;
    }

    public boolean handleJsRequest(WebViewHost hybridView, String url) {
        // Sends no callback id, so the handler receives null for it.
        return handleRequestUrl(hybridView, url, null);
    }

    @Override
    public Object handleEventForResult(WebViewHost hybridView, String url, int scene) {
        for (final JsPlugin plugin : plugins.values()) {
            if (plugin == null) continue;
            final long time = System.currentTimeMillis();
            final Object result = plugin.handleEventForResult(hybridView, url, scene);
            // The base JsPlugin implementation forwards to handleEvent and returns null. Only
            // plugins that override it can end this loop with a result.
            if (result != null) {
                final long cost = System.currentTimeMillis() - time;
                if (cost > 500) {
                    HybridLog.logDebug("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] handleEvent too long: " + cost + "ms");
                }
                return result;
            } else {
                final long cost = System.currentTimeMillis() - time;
                if (cost > 50) {
                    if (cost > 50) {
                        HybridLog.logDebug("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] ignore handleEvent too long: " + cost + "ms");
                    }
                }
            }
        }
        return null;
    }


    public void addPlugin(JsPlugin instance) {
        if (instance != null) {
            // Replaces any plugin of the same name. Only onPrepare and attachContext run here;
            // onInit and onCreate are not called for plugins added this way.
            plugins.put(instance.getPluginName(), instance);
            initPlugin(instance);
        }
    }

    private void initPlugin(JsPlugin plugin) {
        if (plugin == null) {
            return;
        }

        plugin.onPrepare();

        if (contextHolder != null) {
            plugin.attachContext(contextHolder);
        }
    }

    @Override
    public boolean handleEventWithError(WebViewHost hybridView, String url, int scene, int errorCode) {
        Map<String, Object> params = new HashMap<>();
        // The error code is boxed into the params map under the key errorCode, so plugins read it
        // from params.
        params.put("errorCode", errorCode);

        return handleEvent(hybridView, url, scene, params);
    }

    @Override
    public boolean handleEventWithParams(WebViewHost hybridView, Map<String, Object> params) {
        // params must be non-null, and its url entry must be a String or absent, or this cast
        // throws.
        String url = (String) params.get("url");

        // The scene is fixed at 11 for every call through this method.
        return handleEvent(hybridView, url, 11, params);
    }

    @Override
    public void onPageStart(WebViewHost hybridView) {

        if (hybridView == null) {
            return;
        }

        if (contextHolder != null) {
            // The view is bound to the holder before any plugin's onPageStart runs.
            contextHolder.bindView(hybridView);
        }

        if (plugins == null || plugins.size() <= 0) {
            return;
        }
        for (JsPlugin plugin : plugins.values()) {
            plugin.onPageStart(hybridView);
        }
    }

    @Override
    public JsPlugin createPlugin(String pluginName) {
        //通过pluginName获取实例ins，并调用addPlugin(instance)

        PluginRegistry storage = HybridManager.getInstance().getStorage();
        if (storage == null) {
            storage = new DefaultPluginRegistry();
        }
        // A null lookup result is skipped by addPlugin and returned to the caller as null.
        JsPlugin plugin = storage.getPlugin(pluginName);
        addPlugin(plugin);
        return plugin;
    }

    @Override
    public ConcurrentHashMap<String, JsPlugin> getPlugins() {
        // Returns the live map, so changes made by callers act directly on the engine's plugin
        // set.
        return this.plugins;
    }

    public void onDestroy(WebViewHost hybridView) {

        if (plugins == null) {
            return;
        }
        for (final JsPlugin plugin : plugins.values()) {
            final long time = System.currentTimeMillis();
            // Exceptions are caught per plugin, so one failing onDestroy does not stop the
            // remaining plugins from being notified.
            try {
                plugin.onDestroy(hybridView);
            } catch (Exception e) {
                HybridLog.logError("JsPluginEngine", e.getMessage() == null ? "" : e.getMessage());
                e.printStackTrace();
            }
            final long cost = System.currentTimeMillis() - time;
            if (cost > 1000) {
                HybridLog.logDebug("JsPluginEngine", "plugin [" + plugin.getClass().getSimpleName() + "] onDestroy too long: " + cost + "ms");
            }
        }
    }

    public boolean handleRequestUrl(final WebViewHost hybridView, final String url, final String callbackid) {
        HybridLog.logInfo("JsPluginEngine", "handleJsRequest, url=" + url);

        if (hybridView == null || TextUtils.isEmpty(url)) {
            HybridLog.logError("JsPluginEngine", "canHandleJsRequest error, hybridView or url null");
            return false;
        }

        final String scheme = CookieUtils.getScheme(url); //解析出scheme
        if (scheme == null)
            return false;
        JsApiHandler handler = schemeHandlers.get(scheme);
        if (handler == null) {
            HybridLog.logDebug("JsPluginEngine", "canHandleJsRequest wrong scheme");
            return false;
        }

        // The handler's own return value becomes the result; a missing or unmatched scheme returns
        // false before this point.
        return handler.invoke(hybridView, url, callbackid);
    }
}
