/*
 * Runs a full APK download through NotificationDownloader against a MockWebServer and follows it
 * through its notification. A Recorder listener logs the listener callbacks it receives; await
 * pumps the main looper until a condition holds; shown and text read the posted notification and
 * the text of its content view. The test pauses and resumes by sending the notification's pending
 * intents, checks the file, the saved record and the installer intent on completion, then
 * broadcasts the package install. Last, it taps start for a download the manager does not hold.
 * The steps depend on one another and must stay in order.
 */
package com.synerio.android.helper.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.download2.DownloadManager;
import app.download2.DownloadRequest;

import com.synerio.android.R;
import com.synerio.android.comm.repo.db.AppDatabase;
import com.synerio.android.notification.NotificationManager;
import com.synerio.android.notification.NotificationMessageReceiver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import model.DownloadParam;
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

/**
 * The APK download with notification, its progress notification, the notification's
 * actions through NotificationMessageReceiver and the package install watch.
 * NotificationDownloader and the objects it starts keep the first Application of their JVM, so this
 * class runs in a JVM of its own (*InOwnJvmTest).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationDownloaderInOwnJvmTest {
    private final byte[] body = new byte[128 * 1024];
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same 128 KiB body on every run, so the byte comparison after a
        // resume is repeatable.
        new Random(3).nextBytes(body);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                // A Range header of the form "bytes=N-" is parsed by dropping the six-character
                // prefix and the trailing dash; "bytes=4096-" gives 4096, and the rest of the body
                // is served with 206.
                int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
                // Unranged, 1024 bytes per 200 ms makes the 128 KiB body take about 25 seconds, so
                // the pause lands before completion; the ranged resume sends 64 KiB per 10 ms and
                // finishes quickly.
                return new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setBody(new Buffer().write(body, from, body.length - from))
                        // slow until paused, fast when resumed
                        .throttleBody(range == null ? 1024 : 64 * 1024, range == null ? 200 : 10, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Logs callbacks as strings so the test can wait on them and print them on failure; progress
     * is logged once however often it fires.
     */
    static class Recorder implements DownloadListener2<DownloadParam> {
        final List<String> events = new ArrayList<>();

        @Override public void onInstall(int type, String pkg) { events.add("install " + type + " " + pkg); }
        @Override public void onDownloadAdded(DownloadRequest<DownloadParam> r) { events.add("added"); }
        @Override public void onInstallResult(int result, DownloadParam p) { events.add("installResult " + result); }
        @Override public void onStart(DownloadRequest<DownloadParam> r) { events.add("cancel"); }
        @Override public void onPause(DownloadRequest<DownloadParam> r) { events.add("pause"); }
        @Override public void onError(DownloadRequest<DownloadParam> r, int code, String msg) { events.add("error " + code); }
        @Override public void onComplete(DownloadRequest<DownloadParam> r) { events.add("complete"); }
        @Override public void onProgress(DownloadRequest<DownloadParam> r, long total, long current, int percent) {
            if (!events.contains("progress")) {
                events.add("progress");
            }
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // A shared 60-second limit per wait; each round idles the main looper so callbacks and
        // broadcasts posted there run.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Notification shown() {
        // Looks up the notification posted for package com.game with the id NotificationManager
        // derives from that package and 1.
        int id = NotificationManager.INSTANCE.getNotificationId("com.game", 1);
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        return shadowOf(nm).getNotification(id);
    }

    private String text(Notification n, int id) {
        // Inflates the notification's RemoteViews to read the text the user would see.
        View v = n.contentView.apply(app, null);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void assertInstallerFor(String path) throws Exception {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("com.synerio.android.fileprovider", uri.getAuthority());
        assertEquals(new File(path).getName(), uri.getLastPathSegment());
        // Matching bytes show the paused and resumed parts were joined without a gap or overlap.
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void downloadNotifiesPausesResumesInstallsAndWatchesTheInstall() throws Exception {
        Recorder rec = new Recorder();
        // Registered before the download starts so the "added" event is captured as the first
        // entry.
        NotificationDownloader.INSTANCE.addListener(rec);
        String url = server.url("/game.apk").toString();
        DownloadParam param = new DownloadParam("com.game", "g1", "7", url, "Game", "ch", "", 0, 0L, 0L, 0, -1, 0L, 0, "");
        NotificationDownloader.INSTANCE.startDownload(param);
        assertEquals("added", rec.events.get(0));
        await(() -> rec.events.contains("progress"));
        await(() -> shown() != null && text(shown(), R.id.notification_title).startsWith("Game"));
        String path = NotificationDownloader.INSTANCE.getApkFilePath("7", url);
        // With an app id the file is <appId>_<url hash>.apk.
        assertTrue(path, new File(path).getName().matches("7_[0-9a-f]{32}\\.apk"));

        // The pause action of the progress notification pauses; start resumes.
        assertEquals(rec.events.toString(), 4, DownloadManager.getInstance(app).getStatus(url));
        // Type 2 is the pause action and type 1 is start, built from the stored DownloadParam so
        // the intent targets this download.
        NotificationManager.INSTANCE.createPendingIntent(2, notificationParam(), -1).send();
        await(() -> rec.events.contains("pause"));
        assertEquals(1, NotificationDownloader.INSTANCE.findDownloadParam("com.game").getDownloadStatus());
        await(() -> text(shown(), R.id.notification_content).equals(app.getString(R.string.notice_update_handler_pause)));
        NotificationManager.INSTANCE.createPendingIntent(1, notificationParam(), -1).send();
        await(() -> rec.events.contains("complete"));

        // Complete: the record is saved, the notification offers install, and auto-install ran.
        await(() -> rec.events.contains("installResult 0"));
        assertEquals(4, NotificationDownloader.INSTANCE.findDownloadParam("com.game").getDownloadStatus());
        // Auto-install has already started the installer intent on the Application.
        assertInstallerFor(path);
        Notification done = shown();
        assertEquals("Game", text(done, R.id.notification_title));
        assertEquals(app.getString(R.string.notice_update_handler_install), text(done, R.id.notification_content));
        // The saved record shows the download at 100.
        assertEquals(100, AppDatabase.Companion.getInstance(app).getAppDao().getSelected().get(0).getProgress());

        // A click on the complete notification starts the installer again.
        assertEquals(NotificationMessageReceiver.DOWNLOAD_COMPLETE, shadowOf(done.contentIntent).getSavedIntent().getAction());
        // The click is sent and the looper idled so the receiver runs before the installer check.
        done.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertInstallerFor(path);

        // The package appears: the download is forgotten and listeners hear of it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game")));
        await(() -> rec.events.contains("install 6 com.game"));
        assertNull(NotificationDownloader.INSTANCE.findDownloadParam("com.game"));
        // Two requests: the first unranged one and the ranged resume; a restart from zero would
        // add more.
        assertEquals(2, server.getRequestCount());

        // A start tap for a download the manager does not hold records it under the notification's app.
        String other = server.url("/other.apk").toString();
        // The tap names com.other, which the manager does not hold, so the download is recorded
        // under that package rather than under this application's.
        NotificationManager.INSTANCE.createPendingIntent(1, new com.synerio.android.notification.NotificationParam("Other", "",
                "com.other", other, "", "com.other", 1, 0, 0L, "", (byte) 0, 8), -1).send();
        await(() -> NotificationDownloader.INSTANCE.findDownloadParam("com.other") != null);
        assertEquals("Other", NotificationDownloader.INSTANCE.findDownloadParam("com.other").getAppName());
        assertNull(NotificationDownloader.INSTANCE.findDownloadParam(app.getPackageName()));
    }

    private com.synerio.android.notification.NotificationParam notificationParam() {
        // The stored parameters of the com.game download supply the pending intent's name,
        // package, URL and file path.
        DownloadParam p = NotificationDownloader.INSTANCE.findDownloadParam("com.game");
        return new com.synerio.android.notification.NotificationParam(p.getAppName(), "", p.getPackageName(), p.getUrl(),
                NotificationDownloader.INSTANCE.getApkFilePath(p.getAppId(), p.getUrl()), p.getPackageName(), 1,
                p.getProgress(), 0L, "", (byte) 1, 41);
    }
}
