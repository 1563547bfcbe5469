package com.synerio.android.helper.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rdm.BuglyHelper;
import rfix.config.RFixParams;

/** The push, crash and patch methods of the "utils" JS-API module, called as the Dart side calls them. */
@RunWith(RobolectricTestRunner.class)
public class PushPatchJsApiTest {
    private Application app;
    private DartExecutor dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dart = new FlutterEngine(app).getDartExecutor();
    }

    private Object utils(String method, Object... kv) {
        DartExecutor.HostReply reply = dart.invokeMethod("tencent_jsapi_caller", "callNativeRequest",
                UtilsJsApiTest.map("pageId", "", "module", "utils", "method", method, "params", UtilsJsApiTest.map(kv)));
        shadowOf(Looper.getMainLooper()).idle();
        return reply.get();
    }

    /** a Flutter error is reported to the crash service as "flutter_android_error" with its stack. */
    @Test
    public void flutterErrorIsReported() throws Exception {
        assertEquals("", utils("reportError", "error", "Null check operator", "stack", "#0 main (app.dart:3)"));
        BuglyHelper.Report report = null;
        for (int i = 0; i < 100 && report == null; i++) {
            for (BuglyHelper.Report r : BuglyHelper.getReports()) {
                if ("Null check operator".equals(r.message)) report = r;
            }
            Thread.sleep(20);
        }
        assertEquals("flutter_android_error", report.name);
        assertEquals("#0 main (app.dart:3)", report.stack);
    }

    /** the push access id and key are stored and the old registration dropped; badge numbers reach the push SDK. */
    @Test
    public void pushConfigAndBadges() {
        SharedPreferences tpns = app.getSharedPreferences("tpns_config", 0);
        tpns.edit().putString("token", "old").commit();
        assertEquals("", utils("setXgConfig", "access_id", "1500012345", "access_key", "AKEY"));
        assertEquals(1500012345L, tpns.getLong("access_id", 0));
        assertEquals("AKEY", tpns.getString("access_key", null));
        assertFalse(tpns.contains("token"));

        assertEquals(null, utils("setBadgeNum", "badgeNum", 3));
        assertEquals(null, utils("setVivoBadgeNum", "badgeNum", 4));
        assertEquals(3, tpns.getInt("badge_num", 0));
        assertEquals(4, tpns.getInt("vivo_badge_num", 0));
    }

    /** the user id is stored in the RFix params and the patch config is asked for that user. */
    @Test
    public void checkRFixPatchStoresTheUserAndAsksForTheConfig() {
        assertEquals(true, utils("checkRFixPatch", "uid", "1001"));
        assertEquals("1001", RFixParams.load(app).userId);
        boolean asked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RFix")) {
            asked |= item.msg.contains("userId=1001");
        }
        assertTrue(asked);
    }
}
