/*
 * Opens BrowserActivity under Robolectric, either through the deep-link router or from a direct
 * intent with a url extra, and checks what the user sees and what the page receives. Shared
 * helpers find views by a depth-first walk of the decor view and read the last URL the shadow
 * WebView loaded. The tests cover title updates, back handling against page history, the offline
 * blank view and its refresh, and the file chooser round trip. They also cover login events and
 * in-app link jumps delivered to plugins, account cookies set before the load and cleared on
 * logout, and the fragment's exposure and stay-time reports.
 */
package com.synerio.android.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.synerio.android.R;
import com.synerio.android.helper.util.ReportBuilder;
import com.synerio.android.ui.fragment.BaseFragment;
import com.synerio.android.ui.fragment.BrowserFragment;
import com.synerio.android.ui.view.widget.BlankView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.AppConfig;
import app.hybrid.HybridManager;
import com.synerio.android.app.startup.step.StepFactory;
import com.synerio.android.helper.webview.WebCookieProvider;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import com.synerio.android.app.account.LoginEvent;
import eventbus.EventBus;
import plugin.JsPlugin;
import plugin.JsPluginEngineImpl;
import webview.WebViewHost;
import r7.WebViewHelper;
import webview2.CustomWebView;

/**
 * The browser screen as a deep link opens it: kknk://browser?url=... through the router, the page
 * in the browser fragment, the title bar, the blank view without network, the page's file input, exposure reports.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {
    /**
     * All tests except the cookie test pass this as the url extra and expect it as the loaded URL;
     * the cookie test uses its own page.
     */
    private static final String PAGE = "https://page.test/event?id=7";

    @Before
    public void setUp() {
        // The licence is marked agreed before each test, so screens open directly instead of being
        // held for the licence dialog.
        AppConfig.INSTANCE.agreeLicence();
    }

    private static CustomWebView webViewOf(android.app.Activity activity) {
        // Returns null when the tree holds no CustomWebView, which the offline test relies on.
        return find(activity.getWindow().getDecorView(), CustomWebView.class);
    }

    private static String loaded(CustomWebView webView) {
        // The system WebView is reached through getView, and its shadow records the last URL
        // passed to loadUrl.
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void deepLinkOpensTheBrowserScreenShowingTheUrl() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kknk://browser?url=" + URLEncoder.encode(PAGE, "UTF-8")));
        Robolectric.buildActivity(JumpActivity.class, link).setup();
        // Here the started browser intent is already queued after setup, so a single read is
        // enough.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());

        BrowserActivity screen = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        CustomWebView webView = webViewOf(screen);
        assertEquals(PAGE, loaded(webView));

        android.webkit.WebView sys = (android.webkit.WebView) webView.getView();
        // The chrome client's title callback is invoked by hand, as a loaded page would invoke it,
        // and the title bar found in the decor view must show that title.
        shadowOf(sys).getWebChromeClient().onReceivedTitle(sys, "Event 7");
        WebViewHelper titleBar = find(screen.getWindow().getDecorView(), WebViewHelper.class);
        assertEquals("Event 7", titleBar.getTitleText().toString());
    }

    @Test
    public void backGoesBackInThePageHistoryThenBackAndTitleBarLeftCloseTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", PAGE);
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        android.webkit.WebView sys = (android.webkit.WebView) webViewOf(controller.get()).getView();
        // With two history entries, the first back goes back in the page and must not finish the
        // screen. The test expects the second back to finish it.
        shadowOf(sys).pushEntryToHistory(PAGE);
        shadowOf(sys).pushEntryToHistory("https://page.test/event?id=8"); // a link followed in the page
        controller.get().onBackPressed();
        assertEquals(1, shadowOf(sys).getGoBackInvocations());
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());

        // A fresh screen tests the title bar's left button alone, with no history involved.
        BrowserActivity second = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        second.onLeftClick(new View(second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void withoutNetworkTheFragmentShowsTheNetErrorViewAndRefreshLoadsThePage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        // The active network is cleared before the screen is built and restored only after the
        // first refresh. The fragment therefore starts on the error view, and that first refresh
        // leaves it there.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", PAGE);
        BrowserActivity screen = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // While offline no web view exists. The test expects one only after a refresh finds a
        // network.
        assertNull(webViewOf(screen));
        BlankView blank = find(screen.getWindow().getDecorView(), BlankView.class);
        assertNotNull(blank);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertEquals(screen.getString(R.string.net_error_msg), ((TextView) blank.findViewById(R.id.blank_text)).getText().toString());

        Button refresh = blank.findViewById(R.id.refresh_button);
        refresh.performClick();
        assertNull(webViewOf(screen));
        shadowOf(cm).setActiveNetworkInfo(connected);
        refresh.performClick();
        assertEquals(View.GONE, blank.getVisibility());
        assertEquals(PAGE, loaded(webViewOf(screen)));
    }

    @Test
    public void fileInputOfThePageOpensThePickerAndHandsBackThePickedUri() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", PAGE);
        BrowserActivity screen = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        android.webkit.WebView sys = (android.webkit.WebView) webViewOf(screen).getView();
        List<Uri[]> picked = new ArrayList<>();
        // picked::add serves as the ValueCallback, so every Uri array delivered is collected. The
        // callback must return true.
        assertTrue(shadowOf(sys).getWebChromeClient().onShowFileChooser(sys, picked::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        }));
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri photo = Uri.parse("content://media/external/images/1");
        // Returning RESULT_OK with the photo as data must reach the callback exactly once, with a
        // one-element array.
        shadowOf(screen).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, picked.size());
        assertArrayEquals(new Uri[] {photo}, picked.get(0));
    }

    @Test
    public void loginAndLogoutReachThePageAsEvents14And15AndAKknkLinkJumpsInApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", PAGE);
        CustomWebView webView = webViewOf(Robolectric.buildActivity(BrowserActivity.class, intent).setup().get());
        List<String> events = new ArrayList<>();
        ((JsPluginEngineImpl) webView.getPluginEngine()).addPlugin(new JsPlugin() {
            public String getPluginName() { return "pageEvents"; }
            public boolean handleEvent(WebViewHost view, String url, int scene, Map<String, Object> params) {
                if (view == webView) events.add(scene + " " + params); // the engine is shared by all pages
                return false;
            }
        });
        // The looper is idled after each post so the event reaches the plugin before the next one.
        // Login is expected as scene 14 with result=1, and logout as scene 15 with null params.
        EventBus.get("login_event", LoginEvent.class).post(new LoginEvent("login", 3));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.get("login_event", LoginEvent.class).post(new LoginEvent("logout", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("14 {result=1}", "15 null"), events);

        android.webkit.WebView sys = (android.webkit.WebView) webView.getView();
        // A kknk link from the page must be consumed, not loaded. It is expected to open
        // MainActivity with the link as init_params.
        assertTrue(shadowOf(sys).getWebViewClient().shouldOverrideUrlLoading(sys, "kknk://flutter/fromPage"));
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) { // ARouter starts it from its interceptor thread
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (opened == null) android.os.SystemClock.sleep(10);
        }
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("kknk://flutter/fromPage", opened.getStringExtra("init_params"));
    }

    @Test
    public void theAccountsCookiesAreSetBeforeThePageLoadsAndLogoutClearsThem() throws Exception {
        StepFactory.INSTANCE.createStep("step_webview").runStep(); // hands the app's cookie store to the web container
        // The handler is installed asynchronously, so this waits up to about 3000 rounds of 10 ms
        // for HybridManager to report a WebCookieProvider.
        for (int i = 0; i < 3000 && !(HybridManager.getInstance().getCookieHandler() instanceof WebCookieProvider); i++) Thread.sleep(10);
        // A Flutter engine supplies the DartExecutor, so the native method channel can be called
        // as Dart code would call it.
        DartExecutor dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();
        // The account's luUid and uid are expected to appear as the lu_uid and lu_token cookies
        // for the page.
        postLoginEvent(dart, Map.of("login_event", "login", "login_result", 0, "accountJson", "{\"uid\":7,\"luUid\":42}"));
        String page = "https://webapp.example/act?id=7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", page);
        assertEquals(page, loaded(webViewOf(Robolectric.buildActivity(BrowserActivity.class, intent).setup().get())));
        String cookie = CookieManager.getInstance().getCookie(page);
        assertTrue(cookie, cookie.contains("lu_uid=42") && cookie.contains("lu_token=7"));
        postLoginEvent(dart, Map.of("login_event", "logout"));
        assertNull(CookieManager.getInstance().getCookie(page));
    }

    private static void postLoginEvent(DartExecutor dart, Map<String, Object> params) {
        // Invokes callNativeRequest on that channel with module eventPlugin, method postLoginEvent
        // and the given params. It then idles the main looper so the handler runs before the
        // caller asserts.
        dart.invokeMethod("tencent_jsapi_caller", "callNativeRequest", Map.of("pageId", "", "module", "eventPlugin", "method", "postLoginEvent", "params", params));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A BrowserFragment that records report types instead of passing them on, so the exposure test
     * can read their order. It is public and static with a no-argument constructor, as the
     * fragment manager needs in order to recreate it.
     */
    public static class ReportingBrowser extends BrowserFragment {
        final List<String> reports = new ArrayList<>();

        public ReportingBrowser() {
            // The url does not come through this constructor; it comes from the arguments bundle
            // the test sets.
            super(null);
        }

        @Override
        protected void onReport(ReportBuilder builder, BaseFragment.ReportType type) {
            reports.add(type.name());
        }
    }

    /**
     * Depth-first pre-order search: the view itself is tested first, then each child in index
     * order, so the earliest match in that walk wins. Returns null when nothing matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void fragmentReportsExposureWhenShownAndStayTimeWhenLeft() {
        ReportingBrowser fragment = new ReportingBrowser();
        List<String> reports = fragment.reports;
        Bundle args = new Bundle();
        args.putString("url", PAGE);
        args.putString("operIdExposure", "20001");
        args.putString("operIdStayTime", "20002");
        fragment.setArguments(args);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout root = new FrameLayout(host.get());
        // The transaction adds the fragment to R.id.browser_container, so the root set as content
        // view must carry that id.
        root.setId(R.id.browser_container);
        host.get().setContentView(root);
        // commitNow attaches the fragment synchronously, and idling then runs whatever it posted.
        // After that exactly one EXPOSURE report is expected.
        host.get().getSupportFragmentManager().beginTransaction().add(R.id.browser_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, loaded(webViewOf(host.get())));
        assertEquals(List.of("EXPOSURE"), reports);
        // Pausing the host is expected to append STAY_TIME without a second exposure.
        host.pause();
        assertEquals(List.of("EXPOSURE", "STAY_TIME"), reports);
    }
}
