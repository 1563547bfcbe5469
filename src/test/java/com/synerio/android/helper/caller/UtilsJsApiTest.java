/*
 * Calls the "utils" JS-API module, and once the "eventPlugin" module, as the Dart side does:
 * callNativeRequest on the "tencent_jsapi_caller" channel of a fresh FlutterEngine, with the
 * handlers the application registered at start. send posts the call and idles the main looper so
 * the reply arrives. utils returns the reply's value, and utilsError returns the message of an
 * error reply. Each test sets up the Robolectric state a handler reads (shadow services,
 * permissions, clipboard, a running activity) and checks the reply together with the intents,
 * toasts, preferences or notifications it leaves behind.
 */
package com.synerio.android.helper.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.provider.Settings;

import app.core.AppConfig;

import com.synerio.android.app.startup.step.BeaconStep;
import com.synerio.android.flutter.channel.FlutterChannelRegistrar;
import com.synerio.android.helper.webview.WebViewEnvironment;
import com.synerio.android.ui.activity.RFixDevActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.FlutterException;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The "utils" JS-API module, called as the Dart side calls it: callNativeRequest on
 * "tencent_jsapi_caller" of an engine, with the handlers the application registered at its start.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsJsApiTest {
    private Application app;
    private DartExecutor dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new engine per test; its channel reaches the handlers registered when the application
        // started.
        dart = new FlutterEngine(app).getDartExecutor();
    }

    /**
     * Builds a map from alternating key, value arguments. Keys must be Strings or the cast throws;
     * an odd count throws on the missing last value; a repeated key keeps its last value. For
     * example map("a", 1, "b", null) gives {a=1, b=null}. PushPatchJsApiTest uses it as well.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private DartExecutor.HostReply send(String module, String method, Map<String, Object> params) {
        DartExecutor.HostReply reply = dart.invokeMethod("tencent_jsapi_caller", "callNativeRequest",
                map("pageId", "", "module", module, "method", method, "params", params));
        // Without idling, a reply posted to the main looper would not be received yet; the raw
        // HostReply is returned so a test can check isReceived.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private Object utils(String method, Map<String, Object> params) {
        return send("utils", method, params).get();
    }

    /**
     * Returns the error reply's message; a successful reply fails the test, so the trailing return
     * is never reached.
     */
    private String utilsError(String method, Map<String, Object> params) {
        try {
            utils(method, params);
        } catch (FlutterException e) {
            return e.getMessage();
        }
        fail("no error reply");
        return null;
    }

    /** the native modules registered at start are listed to the Dart side. */
    @Test
    public void startRegistersTheNativeModules() {
        // initFromNative answers with the registered modules under "plugins", each naming itself
        // in "pluginName".
        Map<?, ?> reply = (Map<?, ?>) dart.invokeMethod("tencent_jsapi_caller", "initFromNative", map()).get();
        StringBuilder names = new StringBuilder();
        for (Object p : (List<?>) reply.get("plugins")) {
            // A space follows each name so contains(module + " ") needs the whole name to end
            // there, not a longer name to merely start with it.
            names.append(((Map<?, ?>) p).get("pluginName")).append(' ');
        }
        for (String module : new String[]{"utils", "cosUpload", "eventPlugin", "SharePlugin"}) {
            assertTrue(names + " lacks " + module, names.toString().contains(module + " "));
        }
        // An unknown method comes back as an error reply naming the module and method.
        assertEquals("error call utils:nothing, msg:not impl method(nothing)", utilsError("nothing", null));
    }

    @Test
    public void envTypeIsReadAndSwitchExitsLater() {
        // The reply is 0 when the environment code is 0 and 1 for any other code.
        assertEquals(map("envType", AppConfig.INSTANCE.getEnvironmentCode() == 0 ? 0 : 1), utils("getEnvType", null));
        DartExecutor.HostReply reply = send("utils", "setEnvType", map("envType", 1));
        // Asking for envType 1 stores 3 under net_environment in global_info.
        assertEquals(3, app.getSharedPreferences("global_info", 0).getInt("net_environment", -1));
        assertEquals("环境切换，将在3秒后自杀", ShadowToast.getTextOfLatestToast());
        // The reply is still pending after the looper was idled once, so the switch is carried out
        // later.
        assertFalse(reply.isReceived());
        // Runs what the handler scheduled for the next three seconds so it does not carry into
        // later tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void deviceAndRuntimeInfo() {
        // maxMemory is truncated to int in the reply, so the expectation truncates the same way.
        assertEquals(map("maxMemory", (int) Runtime.getRuntime().maxMemory()), utils("getMaxMemory", null));
        assertEquals(Build.SUPPORTED_64_BIT_ABIS.length > 0, utils("supported64BitAbi", null));
        Map<?, ?> net = (Map<?, ?>) utils("getNetworkInfo", null);
        // The reply's net_type matches what DeviceInfo reports for this context.
        assertEquals(device.DeviceInfo.getNetType(app), net.get("net_type"));
    }

    /** What a device answers for this process's memory; the host's ActivityManager answers null. */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPrivateDirty = 8192;
            info.nativePrivateDirty = 2048;
            return new Debug.MemoryInfo[]{info};
        }
    }

    /** memory in MB, as strings. */
    @Test
    @Config(shadows = DeviceActivityManager.class)
    public void appProfileData() {
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 4096 shifted left by 20 is 4096 MiB in bytes, reported as "4096.0M"; availMem likewise
        // gives "1536.0M".
        mem.totalMem = 4096L << 20;
        mem.availMem = 1536L << 20;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(mem);
        assertEquals(map("profile_data", map("total_mem_usage", "4096.0M", "avail_mem_usage", "1536.0M", "app_mem_usage", "10.0M")),
                utils("getAppProfileData", null));
    }

    /** the common request headers, and the web view's user agent as "UserAgent". */
    @Test
    public void httpHeader() {
        Map<?, ?> headers = (Map<?, ?>) ((Map<?, ?>) utils("getHttpHeader", null)).get("httpHeader");
        // The key set must match exactly, so an added or missing header fails the test.
        assertEquals(java.util.Set.of("content-type", "CommReq", "Cookie", "G-Token", "request-id", "UserAgent"), headers.keySet());
        assertEquals("application/pb", headers.get("content-type"));
        assertEquals(WebViewEnvironment.UserAgentFactory.buildUserAgent(), headers.get("UserAgent"));
    }

    @Test
    public void appAndBuildInfo() throws Exception {
        assertEquals(BeaconStep.Companion.getDeviceId(), utils("getQimei", null));
        assertEquals(AppConfig.INSTANCE.getChannel(), utils("getAppChannel", null));
        assertEquals("b76599", utils("getGitVersion", null));
        assertEquals(86, utils("getVersionCode", null));
        // The reply is the string "null", not a null value.
        assertEquals("null", utils("getAutoLoginData", null));
        // getStartupInfo answers with a JSON string, parsed here to compare its fields.
        JSONObject startup = new JSONObject((String) utils("getStartupInfo", null));
        assertEquals(FlutterChannelRegistrar.getStartTime(), startup.getLong("startTime"));
        assertEquals(FlutterChannelRegistrar.isShowPrivacyDialog(), startup.getBoolean("isShowPrivacyDialog"));
    }

    @Test
    public void buildFlags() {
        assertEquals(AppConfig.INSTANCE.isPublish(), utils("isPublishMode", null));
        assertEquals(AppConfig.INSTANCE.isNewMonkey(), utils("isNewMonkey", null));
        assertEquals(AppConfig.INSTANCE.isBotDeveloper(), utils("isBotDeveloper", null));
        assertEquals(AppConfig.INSTANCE.isNeedReportDevtoolData(), utils("needReportDevtoolData", null));
        assertEquals(AppConfig.INSTANCE.isFlutterDriverTest(), utils("isFlutterDriverTest", null));
    }

    @Test
    public void systemNavigation() {
        assertEquals(map("code", 0, "msg", "ok"), utils("openUrlBySystemBrowser", map("url", "https://example.org/a")));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/a", view.getDataString());
        // A params map without url gives an error reply, not a result map.
        assertEquals("error call utils:openUrlBySystemBrowser, msg:error with empty url", utilsError("openUrlBySystemBrowser", map()));

        assertEquals(map("code", 0), utils("gotoHomeScreen", null));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // openSetting and openAndroidRFixDevPage start from a running activity, so their intents
        // are read from this activity's shadow, not the Application's.
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        assertEquals("", utils("openSetting", null));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this application's package details page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals("", utils("openAndroidRFixDevPage", null));
        assertEquals(RFixDevActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** without the restart helper installed the user is told to install it. */
    @Test
    public void onceMoreRestart() {
        // A running FlutterActivity is needed for the handler; args is a JSON string, not a map.
        Robolectric.buildActivity(FlutterActivity.class).setup();
        assertEquals(map("code", 0), utils("OnceMoreHandler", map("args", "{\"page\":\"home\"}")));
        assertEquals("请安装重启助手", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clipboardRead() {
        // Before any clip is set the read is an error reply.
        assertEquals("error call utils:getClipBoardData, msg:no primary clip", utilsError("getClipBoardData", null));
        ((ClipboardManager) app.getSystemService(ClipboardManager.class)).setPrimaryClip(ClipData.newPlainText("l", "hello"));
        assertEquals("hello", utils("getClipBoardData", null));
    }

    @Test
    public void cameraPermissionGranted() {
        // With the permission granted beforehand the request answers true at once.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        assertEquals(true, utils("requestCameraPermission", map("tips", "for scanning")));
    }

    @Test
    public void notificationsCleared() {
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        // Notification 7 is posted so the test can see cancelNotification remove it.
        nm.notify(7, new android.app.Notification());
        assertEquals("", utils("cancelNotification", null));
        // No notification remains afterwards.
        assertEquals(0, shadowOf(nm).size());
    }

    /** the account of a login is cached for the next start and its token sent; a logout clears both. */
    @Test
    public void loginEventCachesTheAccount() {
        String json = "{\"accessToken\":\"tk\"}";
        // Login events go through the "eventPlugin" module; a successful login caches accountJson
        // under account_cache and puts its accessToken into the Cookie header as lu_token.
        assertEquals(null, send("eventPlugin", "postLoginEvent", map("login_event", "login", "login_result", 0, "accountJson", json)).get());
        assertEquals(json, app.getSharedPreferences("global_info", 0).getString("account_cache", null));
        assertTrue(cookie().contains("lu_token=tk;"));
        // Logout leaves account_cache as an empty string and lu_token empty in the cookie.
        send("eventPlugin", "postLoginEvent", map("login_event", "logout"));
        assertEquals("", app.getSharedPreferences("global_info", 0).getString("account_cache", null));
        assertTrue(cookie().contains("lu_token=;"));
    }

    /**
     * Reads the Cookie value out of getHttpHeader's nested httpHeader map.
     */
    private String cookie() {
        return (String) ((Map<?, ?>) ((Map<?, ?>) utils("getHttpHeader", null)).get("httpHeader")).get("Cookie");
    }
}
