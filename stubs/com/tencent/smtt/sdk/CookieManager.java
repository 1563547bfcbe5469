package com.tencent.smtt.sdk;

import java.util.Map;

/** Stand-in for the X5 cookie manager (see WebView): the system web view's CookieManager keeps the cookies. */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private android.webkit.CookieManager system() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        system().setAcceptCookie(accept);
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        system().setAcceptThirdPartyCookies((android.webkit.WebView) webView.getView(), accept);
    }

    public void setCookie(String url, String value) {
        system().setCookie(url, value);
    }

    /** Sets each cookie string under its URL or domain key. */
    public void setCookies(Map<String, String[]> cookies) {
        for (Map.Entry<String, String[]> entry : cookies.entrySet()) {
            for (String cookie : entry.getValue()) {
                system().setCookie(entry.getKey(), cookie);
            }
        }
    }

    public String getCookie(String url) {
        return system().getCookie(url);
    }

    public void removeAllCookie() {
        // Android's removeAllCookies works asynchronously, so cookies may still be readable right
        // after this returns.
        system().removeAllCookies(null);
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        system().removeAllCookies(callback == null ? null : callback::onReceiveValue);
    }

    public void flush() {
        system().flush();
    }
}
