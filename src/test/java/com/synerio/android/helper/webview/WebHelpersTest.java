/*
 * Exercises CustomWebView and the app's web helpers on Robolectric. setUp attaches HybridManager
 * with the Store below as cookie handler and WebViewEnvironment as URL checker, builds a fresh
 * Activity and clears the system cookies. page builds a view with a tracer and a plugin engine.
 * The tests then read what the shadow of the wrapped android.webkit.WebView loaded or evaluated.
 * Store's loggedIn, flipped by a test, is what its isCookieEnabled returns.
 */
package com.synerio.android.helper.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.CookieManager;

import com.tencent.hybrid.cookie.WebCookie;
import com.tencent.smtt.sdk.WebViewCallbackClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.hybrid.HybridConfig;
import app.hybrid.HybridManager;
import pagetime.PageTimeRecorder;
import plugin.JsPluginEngineImpl;
import webview.CookieStore;
import webview2.CustomWebView;

/**
 * The app's providers of the web container: the synerio scheme, the cookies of the account,
 * the environment, executor and X5 helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class WebHelpersTest {
    private Activity activity;
    /**
     * Handed to HybridManager in setUp, so setting loggedIn here changes the cookie handler the
     * pages see.
     */
    private final Store store = new Store();

    @Before
    public void setUp() {
        HybridManager.getInstance().attach(RuntimeEnvironment.getApplication(), new HybridConfig.Builder()
                .setCookieHandler(store).setUrlChecker(new WebViewEnvironment()).build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears cookies left by an earlier test so each test starts with an empty cookie jar.
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * A view with a PageTimeRecorder tracer and a plugin engine fed by WebViewHandlerProvider.
     */
    private CustomWebView page() {
        CustomWebView webView = new CustomWebView(activity);
        webView.setTracer(new PageTimeRecorder());
        webView.setPluginEngine(new JsPluginEngineImpl(activity, new WebViewHandlerProvider()));
        return webView;
    }

    @Test
    public void aViewWithoutTracerOrPluginEngineLoadsPagesAndTakesTouches() {
        CustomWebView webView = new CustomWebView(activity);
        webView.loadUrl("https://webapp.example/bare");
        assertEquals("https://webapp.example/bare", shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
        // A proxy client whose boolean methods all answer true, so the touch counts as handled.
        webView.setWebViewCallbackClient((WebViewCallbackClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebViewCallbackClient.class}, (proxy, method, args) -> method.getReturnType() == boolean.class));
        assertTrue(webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0), webView));
    }

    @Test
    public void synerioSchemeCallAnswersTheCallbackWithCodeMsgAndData() throws Exception {
        CustomWebView webView = page();
        // Module and method don't exist. p carries the URL-encoded JSON {"a":1}, and the fragment
        // 9 is the callback id echoed in the answer.
        webView.loadUrl("synerio://nomodule/nomethod?p=" + URLEncoder.encode("{\"a\":1}", "UTF-8") + "#9");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String js = shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript();
        // The answer is evaluated as a call with ["9", {…}]); so the JSON object is cut out
        // between that head and the last "]);".
        String head = "[\"9\", ";
        assertTrue(js, js.contains(head));
        JSONObject answer = new JSONObject(js.substring(js.indexOf(head) + head.length(), js.lastIndexOf("]);")));
        // An unknown module and method answers a non-zero code and a message.
        assertTrue(answer.getInt("code") != 0);
        assertTrue(answer.getString("msg").length() > 0);
        assertTrue(answer.has("data") || answer.isNull("data"));
    }

    @Test
    public void loggedInCookiesAreSetForThePageAndClearedOnLogout() {
        store.loggedIn = true;
        CustomWebView webView = page();
        HashMap<String, Object> params = new HashMap<>();
        // handleIntent writes the account cookie for the URL and records the URL in params under
        // "url".
        webView.handleIntent(webView, "https://webapp.example/p", params, new Intent());
        String cookie = CookieManager.getInstance().getCookie("https://webapp.example/p");
        assertTrue(cookie, cookie.contains("lu_uid=42"));
        assertEquals("https://webapp.example/p", params.get("url"));

        // After clearing and logging out, the page gets a logout marker cookie instead of lu_uid.
        WebViewHelper.INSTANCE.clearCookies();
        store.loggedIn = false;
        webView.handleIntent(webView, "https://webapp.example/p", new HashMap<>(), new Intent());
        cookie = CookieManager.getInstance().getCookie("https://webapp.example/p");
        assertFalse(cookie, cookie.contains("lu_uid"));
        assertTrue(cookie, cookie.contains("login_key_set_failed=AlreadyLogout"));
    }

    @Test
    public void environmentGivesUserAgentAndSonicHosts() {
        WebViewEnvironment env = new WebViewEnvironment();
        // The user agent carries the version name and code.
        assertTrue(env.getUserAgent(), env.getUserAgent().contains(" VERSION_NAME/0.8.0.86 VERSION_CODE/86"));
        // Only https URLs with sonic=1 pass; a leading space is tolerated. An ftp scheme or a
        // missing sonic flag is rejected.
        assertTrue(env.isAllowedHost(" https://page.test/a?sonic=1"));
        assertFalse(env.isAllowedHost("ftp://page.test/a?sonic=1"));
        assertFalse(env.isAllowedHost("https://page.test/a"));
    }

    @Test
    public void executorRunsPostedTasks() throws Exception {
        // Counts down once per task, so both the immediate task and the 1 ms delayed one must run
        // within 5 s.
        CountDownLatch ran = new CountDownLatch(2);
        WebViewExecutor executor = new WebViewExecutor();
        executor.post(ran::countDown);
        executor.postDelayed(ran::countDown, 1);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void x5HelpersSetTheStartTimeInThePage() {
        CustomWebView webView = page();
        // The start time is set by evaluating JavaScript that assigns window.nativeStartTime.
        WebViewHelper.INSTANCE.setNativeStartTime(webView, 1234L);
        assertTrue(shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript()
                .startsWith("((window.nativeStartTime=1234)"));
        // The core version reads 0 here, while the SDK version is positive.
        assertEquals(0, WebViewHelper.INSTANCE.getTbsVersion());
        assertTrue(WebViewHelper.INSTANCE.getTbsSdkVersion() > 0);
    }

    /** Cookies of the account, as WebCookieProvider gives them. */
    private static class Store implements CookieStore {
        /**
         * Returned by isCookieEnabled; the tests set it before building each page.
         */
        boolean loggedIn;

        private HashMap<String, ArrayList<WebCookie>> login() {
            ArrayList<WebCookie> list = new ArrayList<>();
            list.add(new WebCookie("lu_uid", "42", "", ".webapp.example", "Secure;SameSite=None;"));
            HashMap<String, ArrayList<WebCookie>> map = new HashMap<>();
            map.put("https://webapp.example", list);
            return map;
        }

        public long getLastUpdateTime() { return 0; }
        /**
         * Domain and URL lookups return the login cookie whatever is asked, while host and session
         * lookups are empty.
         */
        public HashMap<String, ArrayList<WebCookie>> getDomainCookies(String domain) { return login(); }
        public HashMap<String, ArrayList<WebCookie>> getHostCookies(String host) { return new HashMap<>(); }
        /**
         * Writes are accepted and dropped.
         */
        public boolean putCookie(String url, String name, String value, String domain) { return true; }
        public int getCookieCount() { return 0; }
        public HashMap<String, ArrayList<WebCookie>> getCookies(String url) { return login(); }
        public HashMap<String, ArrayList<WebCookie>> getSessionCookies(String url) { return new HashMap<>(); }
        public boolean isCookieEnabled() { return loggedIn; }
        public String getCookieValue(String name) { return ""; }
    }
}
