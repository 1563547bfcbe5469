/*
 * Runs the app's full start-up after the licence is agreed. It then opens the browser screen
 * through the deep-link router on a MockWebServer page and calls the page's app plugin by URL
 * interception. The page helper feeds a jsbridge URL to the WebViewClient and cuts the last
 * evaluated script down to its argument list, so assertions compare the callback name and the
 * answer. downloadApp is checked three ways: its immediate answer, the request the server receives
 * and a progress event of 100 delivered to the registered listener.
 */
package com.synerio.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.synerio.android.StartApp;
import com.synerio.android.app.BaseApplicationLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.core.AppConfig;
import app.threadpool.PoolMonitor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The page's "app" plugin in the browser screen, after the app's start: jsbridge://app/... calls
 * are answered, a plain-string answer as a JS string, and downloadApp downloads and reports to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserAppPluginInOwnJvmTest {

    @Test
    public void pageAppCallsAreAnsweredAndDownloadAppDownloadsFromTheServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // The single queued response is a 20000-byte zero body. The test expects the first request
        // the server sees to be the download of /game.apk.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[20000])));
        server.start();
        AppConfig.INSTANCE.agreeLicence();
        BaseApplicationLike.instance.doCreate(false); // as the licence dialog's agree does
        ThreadPoolExecutor pool = PoolMonitor.getInstance().getExecutor(); // the web step runs there
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) Thread.sleep(10);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kknk://browser?url=" + URLEncoder.encode(server.url("/page.html").toString(), "UTF-8")));
        Robolectric.buildActivity(JumpActivity.class, link).setup();
        BrowserActivity screen = Robolectric.buildActivity(BrowserActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        android.webkit.WebView sys = StartApp.pageView(screen.getWindow().getDecorView());

        assertEquals("[\"cbVer\", \"0\"]);", page(sys, "getAppsVersionCodeBatch", "{\"identifier\":\"com.none\",\"callback\":\"cbVer\"}"));
        page(sys, "registerDownloadCallBackListener", "{\"callback\":\"onDl\"}");
        String apk = server.url("/game.apk").toString();
        assertEquals("[\"cbDl\", {'result':0,'data':[],'msg':'success'}]);", page(sys, "downloadApp",
                "{\"urlStr\":\"" + apk + "\",\"appid\":\"77\",\"packageName\":\"com.page.game\",\"callback\":\"cbDl\"}"));
        assertEquals("/game.apk", server.takeRequest(60, TimeUnit.SECONDS).getPath());
        String js = "";
        // Polls for up to 60 s, idling the main looper so posted progress callbacks reach the
        // WebView, until the last evaluated script reports progress 100.
        for (long end = System.currentTimeMillis() + 60000; !js.contains("\"progress\":100"); Thread.sleep(10)) {
            assertTrue("no download event: " + js, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(sys).getLastEvaluatedJavascript();
        }
        assertTrue(js, js.contains("[\"onDl\", {") && js.contains("\"packageName\":\"com.page.game\""));
        server.shutdown();
    }

    /** The page opens jsbridge://app/METHOD/1/ARGS; returns the tail of the script that answered it. */
    private static String page(android.webkit.WebView sys, String method, String args) throws Exception {
        // The client must return true, so the WebView does not load the jsbridge URL itself. The
        // args are URL-encoded into the last path segment, after the method and 1.
        assertTrue(shadowOf(sys).getWebViewClient().shouldOverrideUrlLoading(sys, "jsbridge://app/" + method + "/1/" + URLEncoder.encode(args, "UTF-8")));
        String js = shadowOf(sys).getLastEvaluatedJavascript();
        // Adding 14 skips apply(window, and the space that follows it, so the result starts at the
        // [ of the argument list, as the expected strings show. A null script gives null.
        return js == null ? null : js.substring(js.indexOf("apply(window, [\"") + 14);
    }
}
