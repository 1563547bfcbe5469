/*
 * Downloads an APK from a MockWebServer through WebViewDownloader.addRecord and collects every
 * onChanged update. After the downloader's startup work on the app pool has finished, it saves a
 * record and polls until an update reaches state 2. It then checks the update before that one as
 * in progress with the full size, and the completed one for package, flags and 100 percent.
 */
package com.synerio.android.helper.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.download.DownloadInfo;
import app.download.DownloadListener2;
import app.threadpool.PoolMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The H5 download bridge: a page's download record becomes an APK download, reported back. */
@RunWith(RobolectricTestRunner.class)
public class WebViewDownloaderInOwnJvmTest {

    @Test
    public void recordDownloadsAndReportsProgressAndCompletionToPageListeners() throws Exception {
        MockWebServer server = new MockWebServer();
        // One response of 20000 zero bytes, the size later expected in totalBytes.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[20000])));
        server.start();
        List<DownloadInfo> changes = new ArrayList<>();
        WebViewDownloader.INSTANCE.addListener(new DownloadListener2() {
            @Override public void onChanged(DownloadInfo info) { changes.add(info); }
            @Override public void onError(int errorCode, String errorInfo) { }
        });
        // The downloader reads the saved downloads on the app's pool as it starts: let that end before a record is saved.
        ThreadPoolExecutor pool = PoolMonitor.getInstance().getExecutor();
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) Thread.sleep(10);

        DownloadInfo info = new DownloadInfo(server.url("/page.apk").toString(), "55", "com.page");
        info.appName = "Page";
        info.extData = "{\"gameCode\":\"pg\"}";
        // flags 8 must survive to the completed update.
        info.flags = 8;
        WebViewDownloader.INSTANCE.addRecord(info);

        // Fails after 60 s. Each round drains the main looper and sleeps 10 ms.
        long end = System.currentTimeMillis() + 60000;
        // Install events may follow the completion at once: wait for the completion itself.
        while (doneAt(changes) < 0) {
            // The failure message shows how many updates came and the last one.
            assertTrue("timed out " + changes.size() + " " + (changes.isEmpty() ? "" : changes.get(changes.size() - 1)), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        int doneAt = doneAt(changes);
        DownloadInfo progress = changes.get(doneAt - 1);
        assertEquals(0, progress.state);
        assertEquals(20000, progress.totalBytes);
        assertTrue(progress.downloadedBytes <= progress.totalBytes);
        DownloadInfo done = changes.get(doneAt);
        assertEquals("com.page", done.packageName);
        assertEquals(8, done.flags);
        assertEquals(100, done.progress);
        // The record stays listed after completion.
        assertTrue(WebViewDownloader.INSTANCE.getRecords().contains(info));
        server.shutdown();
    }

    /**
     * Index of the first update in state 2, or -1 while none has come.
     */
    private static int doneAt(List<DownloadInfo> changes) {
        for (int i = 0; i < changes.size(); i++) {
            if (changes.get(i).state == 2) return i;
        }
        return -1;
    }
}
