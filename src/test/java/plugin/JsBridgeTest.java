package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.synerio.android.helper.webview.WebViewPluginProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.download.DownloadInfo;
import app.download.DownloadListener2;
import app.hybrid.HybridConfig;
import app.hybrid.HybridManager;
import js.bridge.DefaultHandlerProvider;
import js.bridge.JsRequest;
import pagetime.PageTimeRecorder;
import webview.CookieRecorder;
import webview.WebViewHost;
import webview2.CustomWebView;

/**
 * A page's "jsbridge://" calls through the plugin engine to the default plugins, and the answers
 * evaluated back in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private Activity activity;
    private CustomWebView webView;
    private JsPluginEngineImpl engine;
    /**
     * Seed records that the Store returns to the download plugin.
     */
    private final ArrayList<DownloadInfo> store = new ArrayList<>();
    /**
     * Listeners the code under test adds to the Store; the tests call them to push download
     * changes.
     */
    private final List<DownloadListener2> storeListeners = new ArrayList<>();
    /**
     * URLs handed to Store.addRecord, in call order.
     */
    private final List<String> added = new ArrayList<>();

    @Before
    public void setUp() {
        // Record for appid 1001 at progress 40, which queryDownloadApps is expected to return.
        DownloadInfo game = new DownloadInfo("https://cdn.test/game.apk", "1001", "com.game.x");
        game.progress = 40;
        store.add(game);
        HybridManager.getInstance().attach(RuntimeEnvironment.getApplication(),
                new HybridConfig.Builder().setDownloadListener(new Store()).build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine = new JsPluginEngineImpl(activity, new DefaultHandlerProvider(), new WebViewPluginProvider());
        webView = new CustomWebView(activity);
        webView.setTracer(new PageTimeRecorder());
        webView.setPluginEngine(engine);
    }

    private String call(String module, String method, String json) throws Exception {
        // The JSON is form-encoded into p, and "#7" is the call's sequence number.
        webView.loadUrl("jsbridge://" + module + "/" + method + "?p=" + URLEncoder.encode(json, "UTF-8") + "#7");
        // getView is cast to the platform WebView to reach its Robolectric shadow.
        return shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript();
    }

    private static JSONObject answer(String js, String callback) throws Exception {
        // For a script like ...["onQuery", {...}]); the argument is the text between this head and
        // the last "]);".
        String head = "[\"" + callback + "\", ";
        int start = js.indexOf(head);
        assertTrue(js, start > 0);
        String arg = js.substring(start + head.length(), js.lastIndexOf("]);"));
        // If the argument is a quoted JSON string, JSONTokener unquotes it first so that the inner
        // object can be parsed.
        return new JSONObject(arg.startsWith("\"") ? new org.json.JSONTokener(arg).nextValue().toString() : arg);
    }

    @Test
    public void defaultPluginsAreLoadedByModuleName() {
        // The keys are sorted through a TreeSet so that the map's iteration order does not matter.
        assertEquals(List.of("app", "core", "network", "system"),
                new ArrayList<>(new java.util.TreeSet<>(engine.getPlugins().keySet())));
        assertTrue(engine.isSchemeAvailable(webView, "jsbridge://app/x"));
        assertFalse(engine.isSchemeAvailable(webView, "https://page.test/"));
    }

    @Test
    public void queryDownloadAppsAnswersWithTheStoreRecords() throws Exception {
        String js = call("app", "queryDownloadApps",
                "{\"callback\":\"onQuery\",\"requestList\":[{\"appid\":\"1001\"},{\"appid\":\"2002\",\"packageName\":\"com.other\"}]}");
        JSONObject result = answer(js, "onQuery");
        assertEquals(0, result.getInt("result"));
        assertEquals("success", result.getString("msg"));
        assertEquals("https://cdn.test/game.apk", result.getJSONArray("data").getJSONObject(0).getString("urlStr"));
        assertEquals(40, result.getJSONArray("data").getJSONObject(0).getInt("progress"));
        assertEquals("com.other", result.getJSONArray("data").getJSONObject(1).getString("packageName"));
    }

    @Test
    public void downloadAppAddsToTheStoreAndStateChangesArePushedToRegisteredPages() throws Exception {
        JSONObject started = answer(call("app", "downloadApp",
                "{\"callback\":\"onStart\",\"urlStr\":\"https://cdn.test/new.apk\",\"appid\":\"3003\"}"), "onStart");
        assertEquals(0, started.getInt("result"));
        assertEquals(List.of("https://cdn.test/new.apk"), added);
        // Without urlStr the call answers -1 and adds nothing to the Store.
        assertEquals(-1, answer(call("app", "downloadApp", "{\"callback\":\"onStart\"}"), "onStart").getInt("result"));

        call("app", "registerDownloadCallBackListener", "{\"callback\":\"onState\"}");
        DownloadInfo changed = new DownloadInfo("https://cdn.test/new.apk", "3003", "com.new");
        changed.progress = 75;
        // The first listener added to the Store stands in for the downloader, and the change
        // reaches the page through the onState callback.
        storeListeners.get(0).onChanged(changed);
        JSONObject event = answer(shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript(), "onState");
        assertEquals("onDownloadStateChange", event.getString("eventName"));
        assertEquals(75, event.getInt("progress"));
    }

    @Test
    public void installedAppQueriesAndLaunchUseThePackageManager() throws Exception {
        String self = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals("true", lastArg(call("app", "isAppInstalled", "{\"callback\":\"cb\",\"identifier\":\"" + self + "\"}")));
        // The batch answer is a JSON string listing 1 or 0 for each identifier in request order:
        // the app's own package, then com.absent.
        assertEquals("\"1|0\"", lastArg(call("app", "isAppInstalledBatch", "{\"callback\":\"cb\",\"identifier\":\"" + self + "|com.absent\"}")));
        assertEquals("false", lastArg(call("app", "launchApp", "{\"callback\":\"cb\",\"identifier\":\"com.absent\"}")));
        // extParams become intent extras that keep their JSON types: openid as a string and n as
        // an int.
        call("app", "launchAppWithData", "{\"callback\":\"cb\",\"identifier\":\"" + self + "\",\"extParams\":{\"openid\":\"o1\",\"n\":2}}");
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("o1", launched.getStringExtra("openid"));
        assertEquals(2, launched.getIntExtra("n", 0));
    }

    @Test
    public void callWithASequenceNumberPastTheIntRangeIsDispatched() throws Exception {
        // The sequence number 1700000000000 is larger than Integer.MAX_VALUE (2147483647), and the
        // call must still be answered.
        webView.loadUrl("jsbridge://app/launchApp?p=" + URLEncoder.encode("{\"callback\":\"cb\",\"identifier\":\"com.absent\"}", "UTF-8") + "#1700000000000");
        assertEquals("false", lastArg(shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript()));
    }

    private static String lastArg(String js) {
        // Skips the six characters of "cb", plus the following space to reach the callback
        // argument.
        return js.substring(js.indexOf("\"cb\", ") + 6, js.lastIndexOf("]);"));
    }

    @Test
    public void unknownModuleIsHandledButRecordedAsNotSupported() throws Exception {
        String before = shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript();
        call("nomodule", "x", "{}");
        // No script is evaluated for an unknown module, and the bridge URL is not loaded as a page
        // either.
        assertEquals(before, shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript());
        assertEquals(null, shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void pluginBaseDispatchesEventsToThePageAndCallsOtherPages() throws Exception {
        engine.addPlugin(new JsPlugin() {
            public String getPluginName() { return "echo"; }
            public boolean handleRequest(WebViewHost host, JsRequest request) {
                try {
                    dispatchEvent(host, "echoed", new JSONObject().put("m", request.getMethod()), true, false, new ArrayList<>());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return true;
            }
        });
        String js = call("echo", "ping", "{}");
        // The dispatched event is evaluated in the page as a native.execEventCallback call with
        // the event name and its JSON.
        assertTrue(js, js.contains("native.execEventCallback(\"echoed\",{\"m\":\"ping\"},"));
        // The current web id reaches the page, but an id for no live WebView returns false.
        assertTrue(engine.getPlugins().get("echo").callPlugin(webView.getWebId(), "cbX", "1"));
        assertFalse(engine.getPlugins().get("echo").callPlugin("WebView-gone", "cbX", "1"));
    }

    /**
     * Record store backed by the test's lists. getRecords returns a copy, so callers cannot change
     * the seed list.
     */
    private class Store implements CookieRecorder {
        public void addListener(DownloadListener2 listener) { storeListeners.add(listener); }
        public void removeRecord(DownloadInfo info) { }
        public void addRecord(DownloadInfo info) { added.add(info.url); }
        public ArrayList<DownloadInfo> getRecords() { return new ArrayList<>(store); }
        public int indexOfRecord(DownloadInfo info) { return store.indexOf(info); }
        public void saveRecord(WebViewHost host, String url, String ua, String cd, String mime, long len) { }
    }
}
