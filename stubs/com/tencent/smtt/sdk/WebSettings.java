/*
 * Passes every getter and setter straight to the system view's settings, so the values and
 * defaults are those of the system web view and not those of an X5 core.
 */
package com.tencent.smtt.sdk;

/** Stand-in for the X5 web settings (see WebView): each setting goes to the system view's settings. */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_CACHE_ONLY = android.webkit.WebSettings.LOAD_CACHE_ONLY;

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings settings) {
        this.s = settings;
    }

    public String getUserAgentString() { return s.getUserAgentString(); }
    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }
    public void setSavePassword(boolean b) { s.setSavePassword(b); }
    public void setSaveFormData(boolean b) { s.setSaveFormData(b); }
    public void setBuiltInZoomControls(boolean b) { s.setBuiltInZoomControls(b); }
    public boolean getBuiltInZoomControls() { return s.getBuiltInZoomControls(); }
    public void setDisplayZoomControls(boolean b) { s.setDisplayZoomControls(b); }
    public boolean getDisplayZoomControls() { return s.getDisplayZoomControls(); }
    public void setUseWideViewPort(boolean b) { s.setUseWideViewPort(b); }
    public void setLoadWithOverviewMode(boolean b) { s.setLoadWithOverviewMode(b); }
    public void setPluginState(PluginState state) { s.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name())); }
    public void setPluginsEnabled(boolean b) { s.setPluginsEnabled(b); }
    public void setAllowFileAccess(boolean b) { s.setAllowFileAccess(b); }
    public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }
    public void setAllowFileAccessFromFileURLs(boolean b) { s.setAllowFileAccessFromFileURLs(b); }
    public boolean getAllowFileAccessFromFileURLs() { return s.getAllowFileAccessFromFileURLs(); }
    public void setAllowUniversalAccessFromFileURLs(boolean b) { s.setAllowUniversalAccessFromFileURLs(b); }
    public boolean getAllowUniversalAccessFromFileURLs() { return s.getAllowUniversalAccessFromFileURLs(); }
    public void setMixedContentMode(int mode) { s.setMixedContentMode(mode); }
    public void setJavaScriptEnabled(boolean b) { s.setJavaScriptEnabled(b); }
    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public void setAllowContentAccess(boolean b) { s.setAllowContentAccess(b); }
    public void setDatabaseEnabled(boolean b) { s.setDatabaseEnabled(b); }
    public void setDomStorageEnabled(boolean b) { s.setDomStorageEnabled(b); }
    public void setAppCacheEnabled(boolean b) { s.setAppCacheEnabled(b); }
    public void setDatabasePath(String path) { s.setDatabasePath(path); }
    public void setAppCachePath(String path) { s.setAppCachePath(path); }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }
    public int getCacheMode() { return s.getCacheMode(); }
    public void setMediaPlaybackRequiresUserGesture(boolean b) { s.setMediaPlaybackRequiresUserGesture(b); }
}
