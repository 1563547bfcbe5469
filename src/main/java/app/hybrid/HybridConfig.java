/*
 * Carries the collaborators that HybridManager.attach copies into the singleton, and is built
 * through the nested Builder. Builder stores each value it is given, and build copies every
 * builder field into a fresh HybridConfig whose getters only return them. Anything left null
 * passes through as null. HybridManager then creates its own default the next time that value is
 * asked for.
 */
package app.hybrid;

import bridge.CacheStore;
import js.bridge.HandlerProvider;
import plugin.PluginRegistry;
import webview.CookieRecorder;
import webview.CookieStore;
import webview.EventSink;
import webview.HostInfo;
import webview.Logger2;
import webview.MainThreadExecutor;
import webview.PluginInfo;
import web.shell.WebEngine;

/**
 * Fields are private and have no setters, so code outside this class cannot change a built config.
 */
public class HybridConfig {

    private HostInfo urlChecker;
    private CookieStore cookieHandler;
    private CookieRecorder downloadListener;
    private HandlerProvider pluginConfig;
    private PluginRegistry storage;
    private WebEngine engine;
    private Logger2 logger;
    private EventSink eventSink;
    private CacheStore cacheStore;
    private PluginInfo statistics;
    private MainThreadExecutor executor;

    public HostInfo getUrlChecker() {
        return urlChecker;
    }

    public CookieStore getCookieHandler() {
        return cookieHandler;
    }

    public CookieRecorder getDownloadListener() {
        return downloadListener;
    }

    public WebEngine getEngine() {
        return engine;
    }

    public HandlerProvider getPluginConfig() {
        return pluginConfig;
    }

    public PluginRegistry getStorage() {
        return storage;
    }

    public Logger2 getLogger() {
        return logger;
    }

    public EventSink getEventSink() {
        return eventSink;
    }

    public PluginInfo getStatistics() {
        return statistics;
    }

    public MainThreadExecutor getExecutor() {
        return executor;
    }

    public CacheStore getCacheStore() {
        return cacheStore;
    }

    /**
     * Builder offers setters for seven of its eleven fields. The engine, eventSink, cacheStore and
     * statistics fields are package-private and can only be assigned directly from code in
     * app.hybrid; otherwise build copies them as null.
     */
    public static class Builder {
        HostInfo urlChecker;
        CookieStore cookieHandler;
        CookieRecorder downloadListener;
        HandlerProvider pluginConfig;
        PluginRegistry storage;
        WebEngine engine;
        Logger2 logger;
        EventSink eventSink;
        CacheStore cacheStore;
        PluginInfo statistics;
        MainThreadExecutor executor;

        /**
         * Each setter returns this so calls can be chained, and a later call for the same field
         * replaces the earlier value.
         */
        public Builder setUrlChecker(HostInfo checker) {
            this.urlChecker = checker;
            return this;
        }

        public Builder setCookieHandler(CookieStore handler) {
            this.cookieHandler = handler;
            return this;
        }

        public Builder setDownloadListener(CookieRecorder listener) {
            this.downloadListener = listener;
            return this;
        }

        public Builder setPluginConfig(HandlerProvider config) {
            this.pluginConfig = config;
            return this;
        }

        public Builder setStorage(PluginRegistry pluginStorage) {
            this.storage = pluginStorage;
            return this;
        }

        public Builder setLogger(Logger2 logger) {
            this.logger = logger;
            return this;
        }

        public Builder setExecutor(MainThreadExecutor executor) {
            this.executor = executor;
            return this;
        }

        /**
         * Copies the current values into a new object, so later setter calls do not change a
         * config already built, and one builder can build several configs.
         */
        public HybridConfig build() {
            HybridConfig config = new HybridConfig();
            config.urlChecker = this.urlChecker;
            config.engine = this.engine;
            config.cookieHandler = this.cookieHandler;
            config.logger = this.logger;
            config.eventSink = this.eventSink;
            config.executor = this.executor;
            config.downloadListener = this.downloadListener;
            config.pluginConfig = this.pluginConfig;
            config.storage = this.storage;
            config.cacheStore = this.cacheStore;
            config.statistics = this.statistics;
            return config;
        }
    }
}
