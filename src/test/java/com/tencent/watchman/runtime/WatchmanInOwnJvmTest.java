/*
 * Drives the static Watchman monitor through its lifecycle in one JVM, in the order start, setup,
 * hooks, stop, flush. After setup the monitor is enabled and header.json holds the start time and
 * the device model. The test then checks that trace.txt holds only the hook calls made on the test
 * thread while recording was on.
 */
package com.tencent.watchman.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WatchmanInOwnJvmTest {

    @Test
    public void setupInTheMainProcessStartsTheMonitorAndRecordsMainThreadHooksOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Before setup there is no choreographer: start() only turns recording on.
        Watchman.start();
        Watchman.setup(context);
        assertTrue(Watchman.enabled);
        File dir = Utils.watchmanDir(context);
        JSONObject header = new JSONObject(Utils.readString(new File(dir, "header.json")));
        assertEquals(Watchman.startTime, header.getLong("start_time"));
        assertTrue(header.has("model"));

        Watchman.enter(7);
        Watchman.enterCatchBlock(8);
        Watchman.exit(7);
        // The enter on this other thread, and enter(10) after stop, must both be missing from the
        // expected trace.
        Thread other = new Thread(() -> Watchman.enter(9));
        other.start();
        other.join();
        Watchman.stop();
        Watchman.enter(10);
        Watchman.flush();
        // Dropping \r makes the comparison hold whatever line separator the trace was written
        // with.
        assertEquals("E 7\nC 8\nX 7\n", Utils.readString(new File(dir, "trace.txt")).replace("\r", ""));
    }
}
