/*
 * Tests the utils.downloadApk, utils.getDownloadState and utils.installApk handlers by calling
 * them directly rather than through a Flutter channel. call collects what a handler reports
 * through its callback. The single test serves a 4096-byte APK from MockWebServer, starts its
 * download, polls the state handler while pumping the main looper, and then checks the installer
 * intents started on the Application, first by auto-install and then by installApk.
 */
package com.synerio.android.helper.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.synerio.android.helper.download.NotificationDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function3;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * utils.downloadApk, utils.getDownloadState and utils.installApk. NotificationDownloader
 * keeps the first Application of its JVM, so this class runs in a JVM of its own (*InOwnJvmTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadApkHandlersInOwnJvmTest {

    /**
     * Reply holds the callback's data at index 0 and its code at index 1; the message is dropped.
     * The list stays empty if the handler never calls back, so get(1) then throws.
     */
    private static List<Object> call(com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler h, Map<String, Object> args) {
        List<Object> reply = new ArrayList<>();
        Function3<Object, Integer, String, Object> cb = (data, code, msg) -> {
            reply.add(data);
            reply.add(code);
            return null;
        };
        // Results are read right after handle returns, so this only works for handlers that call
        // back synchronously.
        h.handle(args, cb);
        return reply;
    }

    @Test
    public void downloadApkDownloadsReportsItsStateAndInstallApkStartsTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[4096])));
        server.start();
        String url = server.url("/h5.apk").toString();

        Map<String, Object> args = new HashMap<>();
        args.put("packageName", "com.h5");
        args.put("url", url);
        // Code 0 means the download request was accepted.
        assertEquals(0, call(new DownloadApkHandler(), args).get(1));

        Map<String, Object> state = new HashMap<>();
        state.put("packageName", "com.h5");
        // Gives the download 60 seconds; each round idles the main looper so completion callbacks
        // can run.
        long end = System.currentTimeMillis() + 60000;
        // 4: downloaded and checked, handed to the installer (auto-install is on by default).
        while (!Integer.valueOf(4).equals(call(new DownloadStatePlugin(), state).get(0))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Auto-install starts a view intent on the Application, consumed here so the later check
        // sees only installApk's intent.
        Intent auto = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, auto.getAction());
        state.put("packageName", "com.none");
        // A package never downloaded yields null data.
        assertNull(call(new DownloadStatePlugin(), state).get(0));

        String path = NotificationDownloader.INSTANCE.getApkFilePath("", url);
        assertTrue(new File(path).isFile());
        Map<String, Object> install = new HashMap<>();
        install.put("path", path);
        assertEquals(0, call(new InstallApkHandler(), install).get(1));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer URI ends with the APK's file name, whatever authority wraps it.
        assertEquals(new File(path).getName(), installer.getData().getLastPathSegment());
        server.shutdown();
    }
}
