/*
 * Follows GLog lines from before Crossing is initialised, through a buffer, into the Crossing log
 * file once notifyCrossingInited runs, then back out through getFileLog and decodeFile. GLog keeps
 * this state in static fields, so the test resets them by reflection before logging anything. The
 * order matters: init the Crossing logger, reset GLog, log, notify, then read.
 */
package com.tencent.tcomponent.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tencent.crossing.CrossingManager;
import com.tencent.crossing.LogConfig;
import com.tencent.crossing.LogLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GLogTest {

    @Test
    public void linesAreBufferedUntilCrossingInitThenWrittenAndReadBackByTimeRange() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "glog");
        // File logging at level kInfo with separate log and cache folders under the app's files
        // dir; kInfo is why the debug line is absent later.
        LogConfig config = new LogConfig();
        config.enableLogToFile = true;
        config.logDir = new File(dir, "log").getAbsolutePath();
        config.cacheDir = new File(dir, "cache").getAbsolutePath();
        config.keepDay = 10;
        config.level = LogLevel.kInfo;
        CrossingManager.getLogger().init(context, config);

        // The log state lives as long as the process: start from "Crossing not yet initialised".
        Field inited = GLog.class.getDeclaredField("crossingInited");
        inited.setAccessible(true);
        // The field is static, so it is set with a null receiver.
        inited.setBoolean(null, false);
        Field buffer = GLog.class.getDeclaredField("tmpLogBuffer");
        buffer.setAccessible(true);
        // A fresh synchronized list replaces whatever an earlier test left buffered.
        buffer.set(null, Collections.synchronizedList(new ArrayList<String>()));

        long start = System.currentTimeMillis();
        GLog.i("GLogTest", "before init");
        // Nothing has reached a file yet, so the range gives null.
        assertNull(GLog.getFileLog(start, System.currentTimeMillis()));

        GLog.INSTANCE.notifyCrossingInited();
        GLog.w("GLogTest", "after init");
        GLog.d("GLogTest", "debug line");

        File log = GLog.getFileLog(start, System.currentTimeMillis());
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The buffered line is written under the tag CrossingPendingLog, with its own level and
        // tag kept inside the text.
        assertTrue(text, text.contains("I/CrossingPendingLog: [GLogTest]: before init"));
        assertTrue(text, text.contains("W/GLogTest: after init"));
        assertFalse(text, text.contains("debug line"));
        // A range whose end lies before its start gives null rather than a file.
        assertNull(GLog.getFileLog(start, start - 1));

        File decoded = new File(dir, "decoded.log");
        // decodeFile writes a readable copy of the log file to the given path, which must still
        // contain the line.
        GLog.INSTANCE.decodeFile(log, decoded);
        String plain = new String(Files.readAllBytes(decoded.toPath()), StandardCharsets.UTF_8);
        assertTrue(plain, plain.contains("W/GLogTest: after init"));
    }
}
