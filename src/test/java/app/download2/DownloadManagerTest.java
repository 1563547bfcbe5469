/*
 * Drives the shared DownloadManager against a MockWebServer that serves a fixed 96 KiB body and
 * honours open-ended Range requests. A Recorder collects callbacks per request, and await polls a
 * condition while draining the main looper, where callbacks are delivered. The tests cover a full
 * download, pause and resume by range, error codes for missing, escaping and unreachable targets,
 * and failing a running download when Wi-Fi is lost. The manager is a singleton, so its state
 * carries between tests.
 */
package app.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import device.DeviceInfo;

/**
 * The download queue (DownloadManager, queue and dispatch, task and Halley engine)
 * against a local server that serves byte ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final byte[] body = new byte[96 * 1024];
    private MockWebServer server;
    private Context context;
    private DownloadManager dm;

    /** Records the callbacks, which arrive on the main looper. */
    static class Recorder implements DownloadListener2<String> {
        final List<String> events = new ArrayList<>();
        int lastPercent = -1;
        int errorCode;
        boolean mainThread = true;

        private void on(String e) {
            // AND-accumulates, so one callback off the main thread leaves it false for good.
            mainThread &= Looper.myLooper() == Looper.getMainLooper();
            events.add(e);
        }

        @Override public void onStart(DownloadRequest<String> r) { on("cancel"); }
        @Override public void onPause(DownloadRequest<String> r) { on("pause"); }
        @Override public void onComplete(DownloadRequest<String> r) { on("complete"); }
        @Override public void onError(DownloadRequest<String> r, int code, String msg) { errorCode = code; on("error"); }
        @Override public void onProgress(DownloadRequest<String> r, long total, long current, int percent) {
            lastPercent = percent;
            // Records progress only once but keeps the last percent from every call.
            if (!events.contains("progress")) {
                on("progress");
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same body on every run.
        new Random(7).nextBytes(body);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().startsWith("/apk")) {
                    return new MockResponse().setResponseCode(404);
                }
                String range = request.getHeader("Range");
                // Expects "bytes=N-". Dropping the 6-character prefix and the trailing dash turns
                // "bytes=20480-" into 20480, and the body is served from there.
                int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
                MockResponse r = new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setBody(new Buffer().write(body, from, body.length - from));
                // "/apk/slow" is slow until paused, so a pause lands mid-download
                boolean slow = range == null && request.getPath().startsWith("/apk/slow");
                // Slow serving sends 1 KiB per 100 ms, about 9.6 s for the whole body; otherwise
                // it sends 16 KiB per 10 ms, six chunks. Ranged requests are never slow, so a
                // resume finishes quickly.
                return r.throttleBody(slow ? 1024 : 16 * 1024, slow ? 100 : 10, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        dm = DownloadManager.getInstance(context);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Fails after 60 s, and idling the main looper each round lets posted callbacks run.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private DownloadRequest<String> request(String url, File file, Recorder rec) {
        return new DownloadRequest<String>(url).setDestinationPath(file.getPath()).setData("d").addListener(rec);
    }

    @Test
    public void downloadsTheFileWithProgressToOneHundred() throws Exception {
        File file = new File(context.getFilesDir(), "a/one.apk");
        Recorder rec = new Recorder();
        String url = server.url("/apk/one").toString();
        // A positive id means the request was queued.
        assertTrue(dm.addRequest(request(url, file, rec)) > 0);
        await(() -> rec.events.contains("complete"));
        assertEquals(100, rec.lastPercent);
        assertTrue(rec.mainThread);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // A finished request leaves the queue.
        assertEquals(128, dm.getStatus(url));
    }

    @Test
    public void pauseThenStartResumesFromTheBytesHeld() throws Exception {
        File file = new File(context.getFilesDir(), "two.apk");
        Recorder rec = new Recorder();
        String url = server.url("/apk/slow").toString();
        DownloadRequest<String> r = request(url, file, rec);
        dm.addRequest(r);
        await(() -> rec.events.contains("progress"));
        // A second request for the same URL joins the running one: no second download.
        dm.addRequest(request(url, file, rec));
        // Deleting the running request pauses it: status 32 and no file at the destination yet.
        dm.deleteRequest(r);
        await(() -> rec.events.contains("pause"));
        assertEquals(32, dm.getStatus(url));
        assertFalse(file.exists());

        dm.addRequest(request(url, file, rec));
        await(() -> rec.events.contains("complete"));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // Two requests in all, the slow first one and the resume, so the duplicate did not start
        // its own.
        assertEquals(2, server.getRequestCount());
        // Skips the first request to read the resume's Range header.
        server.takeRequest();
        String range = server.takeRequest().getHeader("Range");
        // The resume must start past byte 0.
        assertTrue(range, range.matches("bytes=[1-9][0-9]*-"));
    }

    @Test
    public void errorsReportTheirCodeAndLeaveNoFile() throws Exception {
        File file = new File(context.getFilesDir(), "three.apk");
        Recorder missing = new Recorder();
        // A 404 reports 1005 and leaves neither the file nor its .tmp companion.
        dm.addRequest(request(server.url("/missing").toString(), file, missing));
        await(() -> missing.events.contains("error"));
        assertEquals(1005, missing.errorCode);
        assertFalse(file.exists());
        assertFalse(new File(file.getPath() + ".tmp").exists());

        Recorder escape = new Recorder();
        // A destination that climbs out of the files directory with .. fails with 1007.
        dm.addRequest(request(server.url("/apk/x").toString(), new File(context.getFilesDir(), "../x.apk"), escape));
        await(() -> escape.events.contains("error"));
        assertEquals(1007, escape.errorCode);

        // Starting then shutting down a server gives a URL nothing listens on, and the connection
        // failure also reports 1005.
        MockWebServer gone = new MockWebServer();
        gone.start();
        String url = gone.url("/apk/gone").toString();
        gone.shutdown();
        Recorder unreachable = new Recorder();
        dm.addRequest(request(url, file, unreachable));
        await(() -> unreachable.events.contains("error"));
        assertEquals(1005, unreachable.errorCode);
        assertFalse(file.exists());
    }

    @Test
    public void leavingWifiFailsTheRunningDownload() throws Exception {
        // The queue may have been built under an earlier test's application.
        DeviceInfo.initialize(context);
        // Marks Wi-Fi as the connected network and broadcasts the change so the queue sees it
        // before the download starts.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        File file = new File(context.getFilesDir(), "four.apk");
        Recorder rec = new Recorder();
        dm.addRequest(request(server.url("/apk/slow").toString(), file, rec));
        await(() -> rec.events.contains("progress"));

        // With no active network after the broadcast, the running download fails with 1005.
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> rec.events.contains("error"));
        assertEquals(1005, rec.errorCode);
    }
}
