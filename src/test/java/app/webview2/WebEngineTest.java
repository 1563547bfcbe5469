/*
 * Tests WebViewBuilder and ForwardingEngine by driving their web view clients directly. setUp
 * attaches the HybridManager singleton with TestHost as its URL checker and TestRecorder as its
 * download listener. A builder is made from an intent carrying "url"; at priority 2 nothing is
 * loaded, and raising the priority to 5 configures the view and loads the URL. Page events are
 * played by taking the clients from the system WebView's shadow and calling them, and the Listener
 * and TestRecorder write what reaches them into the events and downloads lists that the tests
 * compare.
 */
package app.webview2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;

import com.synerio.android.helper.webview.WebViewIntentFactory;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.download.DownloadInfo;
import app.download.DownloadListener2;
import app.hybrid.HybridConfig;
import app.hybrid.HybridManager;
import app.webview.listener.WebEventListener;
import web.shell.ForwardingEngine;
import web.shell.HostHolder;
import webview.CookieRecorder;
import webview.HostInfo;
import webview.ProxyUtils;
import webview.WebViewHost;
import webview2.CustomWebView;

/**
 * The X5 web engine as the screens use it: built in phases from an intent, its clients fed by the
 * page (played through the system web view's shadow).
 */
@RunWith(RobolectricTestRunner.class)
public class WebEngineTest {
    private Activity activity;
    /**
     * A new list for each test, since JUnit makes a new instance per test; the Listener adds a
     * line for each page event it handles.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Filled by TestRecorder.saveRecord with the URL, MIME type, length and web id of each
     * download.
     */
    private final List<String> downloads = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The manager is a singleton, so it is attached again before each test with this test's
        // checker and recorder.
        HybridManager.getInstance().attach(app, new HybridConfig.Builder()
                .setUrlChecker(new TestHost())
                .setDownloadListener(new TestRecorder())
                .build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private WebViewBuilder build(String url, int priority) {
        // The URL goes in under the intent's "url" extra; no test passes anything for the third
        // argument.
        WebViewBuilder builder = WebViewBuilder.createBuilder(activity, new Intent().putExtra("url", url), null);
        builder.setHost(new Listener());
        builder.onCreate();
        builder.setPriority(priority);
        return builder;
    }

    private static ShadowWebView page(CustomWebView webView) {
        // Here the CustomWebView's view is the platform WebView, so its Robolectric shadow records
        // loads and evaluated scripts and holds the clients.
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    private static android.webkit.WebView sys(CustomWebView webView) {
        return (android.webkit.WebView) webView.getView();
    }

    @Test
    public void buildsInPhasesConfiguresAndLoadsTheIntentUrl() {
        WebViewBuilder builder = build(" https://page.test/index.html ", 2);
        CustomWebView webView = builder.getWebView();
        assertNotNull(webView);
        // Priority 2 has not started the load yet, although the view and its creation time already
        // exist.
        assertNull(page(webView).getLastLoadedUrl());
        assertTrue(webView.getTracer().getTime("createBuilderTime") > 0);

        builder.setPriority(5);
        assertEquals("https://page.test/index.html", page(webView).getLastLoadedUrl());
        assertEquals("https://page.test/index.html", webView.getWebUrl());
        assertSame(HybridManager.getInstance().getPluginLoader(), webView.getPluginEngine());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // TestHost's user agent starts with a space, and it is appended to the settings' agent
        // together with the WebP marker.
        assertTrue(sys(webView).getSettings().getUserAgentString().contains("TestUA/1 WebP/0.4.0"));
        assertTrue(sys(webView).getSettings().getDatabasePath().contains("database_web"));
        assertTrue(webView.getTracer().getTime("startLoadUrlTime") > 0);
        // The manager can find the view again by its web id.
        assertSame(webView, HybridManager.getInstance().getWebView(webView.getWebId()));
    }

    @Test
    public void cookieListOfTheIntentIsSetForThePage() {
        Intent intent = new Intent().putExtra("url", "https://page.test/c")
                .putExtra("webview_cookies", new ArrayList<>(List.of("sid=abc")));
        WebViewBuilder builder = WebViewBuilder.createBuilder(activity, intent, null);
        builder.setHost(new Listener());
        builder.onCreate();
        builder.setPriority(5);
        assertEquals("https://page.test/c", page(builder.getWebView()).getLastLoadedUrl());
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("https://page.test/c").contains("sid=abc"));
    }

    @Test
    public void pageEventsReachTheListenerAndTitleTheBusinessProxy() {
        final String[] title = new String[1];
        WebViewBuilder builder = build("https://page.test/a", 5);
        builder.setPageListener(new ProxyUtils.BusinessProxy() {
            @Override
            public ProxyUtils.PageListener getPageListener() {
                // The parameter is named url, but it receives the page title, which ends up as
                // "Hello".
                return url -> title[0] = url;
            }
        });
        android.webkit.WebView sys = sys(builder.getWebView());
        page(builder.getWebView()).getWebViewClient().onPageStarted(sys, "https://page.test/a", null);
        page(builder.getWebView()).getWebChromeClient().onProgressChanged(sys, 40);
        page(builder.getWebView()).getWebViewClient().onPageFinished(sys, "https://page.test/a");
        page(builder.getWebView()).getWebViewClient().onReceivedError(sys, -2, "down", "https://page.test/a?x=1");
        // The error for the image URL does not reach the listener, while the one for the page URL
        // with a query does.
        page(builder.getWebView()).getWebViewClient().onReceivedError(sys, -2, "down", "https://page.test/img.png");
        // The title goes to the business proxy's page listener; the Listener's onReceivedTitle
        // records nothing.
        page(builder.getWebView()).getWebChromeClient().onReceivedTitle(sys, "Hello");
        assertEquals(List.of("started https://page.test/a", "progress 40", "finished https://page.test/a",
                "error -2 https://page.test/a?x=1"), events);
        assertEquals("Hello", title[0]);
        // Finishing the page records its end time in the tracer.
        assertTrue(builder.getWebView().getTracer().getTime("pageEndTime") > 0);
    }

    @Test
    public void navigationSendsJsApiToPluginsWebToTheViewAndOtherSchemesOut() {
        WebViewBuilder builder = build("https://page.test/a", 5);
        builder.onResume();
        android.webkit.WebViewClient client = page(builder.getWebView()).getWebViewClient();
        android.webkit.WebView sys = sys(builder.getWebView());
        // A web URL is not overridden: the view loads it itself, and its current URL becomes that
        // URL.
        assertFalse(client.shouldOverrideUrlLoading(sys, "https://page.test/b"));
        assertEquals("https://page.test/b", builder.getWebView().getWebUrl());
        // The Listener claims "stop:" URLs, so the client answers true and records the override.
        assertTrue(client.shouldOverrideUrlLoading(sys, "stop://here"));
        assertEquals(List.of("override stop://here"), events.subList(events.size() - 1, events.size()));
        // A scheme that is neither web nor claimed is handed to another app through an ACTION_VIEW
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(sys, "market://details?id=x"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("market://details?id=x", out.getDataString());
    }

    @Test
    public void interceptsJsApiRequestsAndLeavesOthersToTheNetwork() {
        WebViewBuilder builder = build("https://page.test/a", 5);
        android.webkit.WebViewClient client = page(builder.getWebView()).getWebViewClient();
        android.webkit.WebView sys = sys(builder.getWebView());
        // An ordinary resource is not intercepted: null lets the network answer it.
        assertNull(client.shouldInterceptRequest(sys, request("https://page.test/app.js")));
        // The scheme of the first configured plugin handler is used to build a request that the
        // plugin loader answers.
        String scheme = HybridManager.getInstance().getPluginConfig().getHandlers().get(0).getName();
        // Such a request gets a text/html response even for the host "none".
        android.webkit.WebResourceResponse response = client.shouldInterceptRequest(sys, request(scheme + "://none/call?a=1#1"));
        assertNotNull(response);
        assertEquals("text/html", response.getMimeType());
    }

    @Test
    public void fullscreenVideoViewIsShownOverTheWindowAndRestored() {
        WebViewBuilder builder = build("https://page.test/a", 5);
        android.webkit.WebChromeClient chrome = page(builder.getWebView()).getWebChromeClient();
        final boolean[] hidden = new boolean[1];
        View video = new View(activity);
        // Showing a custom view sets the fullscreen flag, asks for the full sensor orientation and
        // puts the video in a visible container.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
        View container = (View) video.getParent();
        assertEquals(View.VISIBLE, container.getVisibility());
        // Hiding it calls the callback given with the view, clears the fullscreen flag and hides
        // the container again.
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void jsCallsAreEvaluatedInThePage() {
        CustomWebView webView = build("https://page.test/a", 5).getWebView();
        // The callback name is quoted as a JSON string, while the other arguments are inserted as
        // they are: {"a":1} stays an object and "2" becomes the number 2.
        webView.invokeJs("onDone", "{\"a\":1}", "2");
        assertEquals("(function(cb) {window[cb] && window[cb].apply(window, [].slice.call(arguments, 1));}).apply(window, [\"onDone\", {\"a\":1},2]);",
                page(webView).getLastEvaluatedJavascript());
        webView.sendEvent("resume", null, null);
        // A null payload and a null callback are written as the literal null in the native event
        // call.
        assertTrue(page(webView).getLastEvaluatedJavascript().contains("native.execEventCallback(\"resume\",null,null)"));
    }

    @Test
    public void downloadsFromThePageGoToTheHybridDownloader() {
        CustomWebView webView = build("https://page.test/a", 5).getWebView();
        // The page's download goes to TestRecorder.saveRecord, with the view's web id appended to
        // the record.
        page(webView).getDownloadListener().onDownloadStart("https://cdn.test/app.apk", "UA", "attachment", "application/vnd.android.package-archive", 1234);
        assertEquals(List.of("https://cdn.test/app.apk application/vnd.android.package-archive 1234 " + webView.getWebId()), downloads);
    }

    @Test
    public void sonicUrlGetsASessionBoundToTheWebView() {
        // TestHost allows a host only when the URL contains "sonic=1", so this view gets a session
        // for its URL.
        CustomWebView webView = build("https://page.test/a?sonic=1", 5).getWebView();
        assertNotNull(webView.getSonicSessionClient());
        assertTrue(webView.getSonicSessionClient().getSession().matchesUrl("https://page.test/a?sonic=1"));
        assertEquals("https://page.test/a?sonic=1", page(webView).getLastLoadedUrl());
        // Without the marker no session client is made.
        assertNull(build("https://page.test/a", 5).getWebView().getSonicSessionClient());
    }

    @Test
    public void forwardingEngineRunsTheHostStepsInOrderAndNotifiesPlugins() {
        final List<String> steps = new ArrayList<>();
        // The empty body makes an anonymous subclass of ForwardingEngine, using the shared intent
        // factory and 1 as its last argument.
        ForwardingEngine engine = new ForwardingEngine(activity, new Intent().putExtra("url", "https://page.test/f"),
                WebViewIntentFactory.INSTANCE, 1) {
        };
        engine.setHost(new HostHolder() {
            public void doBuildLayout() { steps.add("layout"); }
            public void doComposeView() { steps.add("compose"); }
            public void beforeInitWebView() { steps.add("before"); }
            public void afterInitWebView() { steps.add("after"); }
        });
        engine.onCreate();
        engine.setPriority(5);
        // The host's steps run in this order: the web view is set up first, then the layout is
        // built and composed.
        assertEquals(List.of("before", "after", "layout", "compose"), steps);
        assertEquals("https://page.test/f", page((CustomWebView) engine.getWebView()).getLastLoadedUrl());
    }

    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * isAllowedHost is true only for URLs that contain "sonic=1", which decides whether a session
     * is made in sonicUrlGetsASessionBoundToTheWebView.
     */
    private static class TestHost implements HostInfo {
        public String getToken() { return "wifi"; }
        public boolean isAllowedHost(String url) { return url.contains("sonic=1"); }
        public String getCurrentUrl() { return "com.synerio.android:web"; }
        public boolean isDebugMode() { return false; }
        public String getUserAgent() { return " TestUA/1"; }
    }

    /**
     * saveRecord is the only method that records anything; the others keep no records.
     */
    private class TestRecorder implements CookieRecorder {
        public void addListener(DownloadListener2 listener) { }
        public void removeRecord(DownloadInfo info) { }
        public void addRecord(DownloadInfo info) { }
        public ArrayList<DownloadInfo> getRecords() { return new ArrayList<>(); }
        public int indexOfRecord(DownloadInfo info) { return -1; }
        public void saveRecord(WebViewHost host, String url, String ua, String cd, String mime, long len) {
            downloads.add(url + " " + mime + " " + len + " " + host.getWebId());
        }
    }

    private class Listener implements HostHolder, WebEventListener {
        public void doBuildLayout() { }
        public void doComposeView() { }
        public void beforeInitWebView() { }
        public void afterInitWebView() { }
        public boolean shouldOverrideUrlLoading(WebViewHost w, String url) {
            // Only "stop:" URLs are claimed, and each one is recorded; every other URL is left to
            // the view.
            if (!url.startsWith("stop:")) return false;
            events.add("override " + url);
            return true;
        }
        public void onPageStarted(WebViewHost w, String url, Bitmap favicon) { events.add("started " + url); }
        public void onPageFinished(WebViewHost w, String url) { events.add("finished " + url); }
        public void onReceivedError(WebViewHost w, int code, String desc, String url) { events.add("error " + code + " " + url); }
        public void onReceivedHttpError(WebViewHost w, com.tencent.smtt.export.external.interfaces.WebResourceRequest r, WebResourceResponse resp) { }
        public void onProgressChanged(WebViewHost w, int p) { events.add("progress " + p); }
        public void onLoadProgress(WebViewHost w, int p) { }
        public void onReceivedTitle(WebViewHost w, String t) { }
        public void onReceivedIcon(WebViewHost w, String url, Bitmap icon) { }
        public void openFileChooser(ValueCallback<Uri> cb, String accept, String capture) { }
        public boolean onShowFileChooser(WebViewHost w, ValueCallback<Uri[]> cb, WebChromeClient.FileChooserParams p) { return false; }
    }
}
