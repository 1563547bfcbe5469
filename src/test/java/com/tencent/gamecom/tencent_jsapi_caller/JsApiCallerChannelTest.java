/*
 * Drives the channel's host handler through a FlutterEngine's DartExecutor, as Dart drives it.
 * initFromNative registers Dart-backed modules, and callNativeRequest routes a request by module
 * and method. A request for a Dart-backed module is answered by calling the Dart side's
 * callFlutterRequest on the same channel, and Dart's reply becomes the reply to the first request.
 * The call helper idles the main looper before reading the reply, so work posted there runs first.
 */
package com.tencent.gamecom.tencent_jsapi_caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "tencent_jsapi_caller" channel driven as the Dart side drives it. */
@RunWith(RobolectricTestRunner.class)
public class JsApiCallerChannelTest {
    private static final String CHANNEL = "tencent_jsapi_caller";
    private DartExecutor dart;

    @Before
    public void setUp() {
        dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();
    }

    /**
     * Builds a map from alternating key and value arguments; each key must be a String.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private Object call(String method, Object args) {
        DartExecutor.HostReply reply = dart.invokeMethod(CHANNEL, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return reply.get();
    }

    /**
     * Runs r and returns the error reply as "code: message"; if no FlutterException is thrown,
     * fail ends the test, so the null is never returned.
     */
    private static String callError(Runnable r) {
        try {
            r.run();
        } catch (FlutterException e) {
            return e.code + ": " + e.getMessage();
        }
        fail("no error reply");
        return null;
    }

    /** A module registered by initFromNative forwards callNativeRequest to Dart's callFlutterRequest. */
    @Test
    public void flutterModuleRoundTripsThroughCallFlutterRequest() {
        List<Object> seen = new java.util.ArrayList<>();
        // Stands in for the Dart side: it decodes the forwarded call and replies with module,
        // method and params.a, so the test can see that each one was passed through.
        dart.setDartMessageHandler(CHANNEL, (message, reply) -> {
            MethodCall c = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
            seen.add(c.method);
            Map<?, ?> params = c.argument("params");
            reply.reply(StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(
                    map("module", c.argument("module"), "method", c.argument("method"), "a", params.get("a"))));
        });
        // echo is registered with uiCall false, so unlike the UI method in PageLifecycleTest it
        // needs no bound page.
        Object plugins = call("initFromNative", map("plugins", Collections.singletonList(map(
                "pluginName", "dartEcho", "methodList", Collections.singletonList(map("name", "echo", "uiCall", false))))));
        // Flutter-backed modules are hidden from the list the Dart side gets back.
        assertTrue(plugins instanceof Map && ((Map<?, ?>) plugins).containsKey("plugins"));

        // The request is sent directly rather than through call, so the collection below runs
        // before the main looper handles anything.
        DartExecutor.HostReply reply = dart.invokeMethod(CHANNEL, "callNativeRequest",
                map("pageId", "", "module", "dartEcho", "method", "echo", "params", map("a", 7)));
        // A collection before the main looper sends the request loses nothing.
        System.gc();
        shadowOf(Looper.getMainLooper()).idle();
        Object r = reply.get();
        assertEquals(map("module", "dartEcho", "method", "echo", "a", 7), r);
        assertEquals(Collections.singletonList("callFlutterRequest"), seen);
    }

    @Test
    public void errorPaths() {
        // dartOnly registers only "known", with no uiCall entry.
        call("initFromNative", map("plugins", Collections.singletonList(map(
                "pluginName", "dartOnly", "methodList", Collections.singletonList(map("name", "known"))))));
        // Unknown module: code 2 "not impl module".
        assertEquals("call error: error call nope:x, msg:not impl module", callError(() ->
                call("callNativeRequest", map("module", "nope", "method", "x"))));
        // Unknown method of a known module.
        assertEquals("call error: error call dartOnly:other, msg:not impl method(other)", callError(() ->
                call("callNativeRequest", map("module", "dartOnly", "method", "other"))));
        // With no module argument, the error has code "illegal call" and an empty module name in
        // its message.
        assertEquals("illegal call: error call :x, illegal call", callError(() ->
                call("callNativeRequest", map("method", "x"))));
        // No page for the id.
        assertEquals("bind native page id error: error bind params parse error", callError(() ->
                call("bindNativePageId", map())));
        // Wrong argument type: the handler's cast fails and the channel answers an error.
        callError(() -> call("callNativeRequest", map("module", 5, "method", "x")));
        // Unknown channel method.
        assertTrue(dart.invokeMethod(CHANNEL, "nothing", null).isNotImplemented());
    }
}
