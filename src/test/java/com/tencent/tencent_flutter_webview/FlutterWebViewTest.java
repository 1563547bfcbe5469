/*
 * Runs the plugin inside the engine of a real FlutterActivity and plays the Dart side by hand.
 * create encodes the creation params with StandardMessageCodec, sends a create call over the
 * platform-views channel, then takes the CustomWebView out of the returned platform view. Calls
 * the plugin makes toward Dart on the view's channel are caught by the handler set in setUp and
 * logged to toDart, while calls from Dart go through dart.invokeMethod and are checked against the
 * web view's shadow.
 */
package com.tencent.tencent_flutter_webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.CookieManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;
import webview2.CustomWebView;

/**
 * The Flutter platform web view as the Dart side uses it: created on "flutter/platform_views",
 * driven on its own channel; the cookie manager channel.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterWebViewTest {
    /**
     * Each test builds a new activity and takes its engine; toDart collects every call the plugin
     * sends to Dart as the method name followed by its arguments.
     */
    private FlutterEngine engine;
    private DartExecutor dart;
    private final List<String> toDart = new ArrayList<>();

    @Before
    public void setUp() {
        engine = Robolectric.buildActivity(FlutterActivity.class).setup().get().getFlutterEngine();
        dart = engine.getDartExecutor();
        // Stands in for the Dart side of view 3's channel: it decodes each call, logs it and
        // answers success with true. The suffix 3 matches the view id used in create.
        dart.setDartMessageHandler("plugins.tencent.flutter/webview_3", (message, reply) -> {
            MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
            toDart.add(call.method + " " + call.arguments);
            reply.reply(StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(true));
        });
    }

    private CustomWebView create(Map<String, Object> params) {
        ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(params);
        // rewind moves the position back to zero so that remaining covers the whole encoded
        // message before it is copied into a byte array.
        encoded.rewind();
        byte[] bytes = new byte[encoded.remaining()];
        encoded.get(bytes);
        Map<String, Object> create = new HashMap<>();
        create.put("id", 3);
        create.put("viewType", "plugins.tencent.flutter/webview");
        create.put("params", bytes);
        // Id 3 must match the channel suffix in setUp and the lookup below.
        dart.invokeMethod("flutter/platform_views", "create", create).get();
        // The platform view is a layout wrapping the web view; the loop returns the first
        // CustomWebView child and fails the test if there is none.
        ViewGroup layout = (ViewGroup) engine.getPlatformViewsController().getPlatformViewById(3).getView();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof CustomWebView) return (CustomWebView) layout.getChildAt(i);
        }
        throw new AssertionError("no web view in the platform view");
    }

    private static ShadowWebView page(CustomWebView webView) {
        // getView gives the underlying android WebView, whose Robolectric shadow records loads and
        // back navigations.
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    @Test
    public void viewLoadsInitialUrlAndAnswersNavigationCalls() {
        Map<String, Object> settings = new HashMap<>();
        settings.put("userAgent", "FlutterUA/2");
        Map<String, Object> params = new HashMap<>();
        params.put("initialUrl", "https://page.test/flutter");
        params.put("settings", settings);
        CustomWebView webView = create(params);
        assertEquals("https://page.test/flutter", page(webView).getLastLoadedUrl());
        // Only the start is checked, so anything appended after the given agent still passes.
        assertTrue(webView.getSettings().getUserAgentString().startsWith("FlutterUA/2"));

        // The answer follows the shadow's back flag, which is false until it is set below.
        assertEquals(false, dart.invokeMethod("plugins.tencent.flutter/webview_3", "canGoBack", null).get());
        page(webView).setCanGoBack(true);
        assertEquals(true, dart.invokeMethod("plugins.tencent.flutter/webview_3", "canGoBack", null).get());
        assertEquals(false, dart.invokeMethod("plugins.tencent.flutter/webview_3", "canGoForward", null).get());
        dart.invokeMethod("plugins.tencent.flutter/webview_3", "loadUrl", "https://page.test/second").get();
        assertEquals("https://page.test/second", page(webView).getLastLoadedUrl());
        dart.invokeMethod("plugins.tencent.flutter/webview_3", "goBack", null).get();
        assertEquals(1, page(webView).getGoBackInvocations());
        // A method the view does not handle answers not-implemented rather than failing.
        assertTrue(dart.invokeMethod("plugins.tencent.flutter/webview_3", "zoom", null).isNotImplemented());
    }

    @Test
    public void pageEventsAndNavigationRequestsGoToDart() {
        Map<String, Object> settings = new HashMap<>();
        // With a navigation delegate and progress tracking on, page events and navigation requests
        // are forwarded to Dart.
        settings.put("hasNavigationDelegate", true);
        settings.put("hasProgressTracking", true);
        Map<String, Object> params = new HashMap<>();
        params.put("initialUrl", "https://page.test/flutter");
        params.put("settings", settings);
        params.put("javascriptChannelNames", List.of("Print"));
        CustomWebView webView = create(params);
        android.webkit.WebView sys = (android.webkit.WebView) webView.getView();
        // The page callbacks are invoked directly on the web view client, as the system WebView
        // would call them.
        page(webView).getWebViewClient().onPageStarted(sys, "https://page.test/flutter", null);
        page(webView).getWebViewClient().onPageFinished(sys, "https://page.test/flutter");
        // With a delegate, the client takes over the navigation and asks Dart; the handler's true
        // reply then lets the URL load, as the last loaded URL shows.
        assertTrue(page(webView).getWebViewClient().shouldOverrideUrlLoading(sys, "https://page.test/next"));
        assertEquals(List.of("onPageStarted {url=https://page.test/flutter}", "onPageFinished {url=https://page.test/flutter}",
                "navigationRequest {isForMainFrame=true, url=https://page.test/next}"), toDart);
        assertEquals("https://page.test/next", page(webView).getLastLoadedUrl());
        // Each javascript channel name becomes a JavaScript interface of that name on the web
        // view.
        assertNotNull(page(webView).getJavascriptInterface("Print"));
    }

    @Test
    public void cookieManagerClearsWebCookies() {
        CookieManager.getInstance().setCookie("https://page.test", "a=1");
        assertEquals("a=1", CookieManager.getInstance().getCookie("https://page.test"));
        // clearCookies answers null and removes the cookie set above, while setCookie is not
        // handled on this channel.
        assertEquals(null, dart.invokeMethod("plugins.tencent.flutter/cookie_manager", "clearCookies", null).get());
        assertEquals(null, CookieManager.getInstance().getCookie("https://page.test"));
        assertTrue(dart.invokeMethod("plugins.tencent.flutter/cookie_manager", "setCookie", null).isNotImplemented());
    }
}
