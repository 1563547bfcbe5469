/*
 * Calls the plugins through the Dart executor, as the Dart side would, and checks their replies
 * and side effects. These cover the platform version, keyboard open and close events, localized
 * strings and locale resolution, and the keep-screen-on flag. Tests that need a window build a
 * FlutterActivity and use its engine. The engine from setUp has no activity, which gives the
 * wakelock test its error path.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import io.flutter.embedding.android.FlutterActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugins GeneratedPluginRegistrant registers, called as the Dart side calls them. */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {
    private DartExecutor dart;

    @Before
    public void setUp() {
        // An engine on the bare application context, with no activity attached.
        dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();
    }

    @Test
    public void argumentPassingAnswersPlatformVersion() {
        assertEquals("Android " + Build.VERSION.RELEASE, dart.invokeMethod("argument_passing", "getPlatformVersion", null).get());
        // Any method other than getPlatformVersion is answered as not implemented.
        assertTrue(dart.invokeMethod("argument_passing", "other", null).isNotImplemented());
    }

    @Test
    public void keyboardUtilsStreamsOpenAndClose() {
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        List<Object> events = activity.getFlutterEngine().getDartExecutor().listen("keyboard_utils", null);
        View content = activity.findViewById(android.R.id.content);
        int bottom = content.getBottom();
        // The keyboard takes the lower 300 px: with adjustResize the content view ends above it.
        content.layout(content.getLeft(), content.getTop(), content.getRight(), bottom - 300);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // Idling for 200 ms lets work the layout change posted with a delay run before the next
        // change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        content.layout(content.getLeft(), content.getTop(), content.getRight(), bottom);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        float density = activity.getResources().getDisplayMetrics().density;
        // Heights are reported in density-independent units: at density 2.0, the 300 px shrink
        // gives 150. Closing reports height 0.
        assertEquals(Arrays.asList(map("isOpen", true, "height", Math.round(300 / density)), map("isOpen", false, "height", 0)), events);
    }

    /** after the activity detaches and reattaches, the stream Dart still listens on gets the events. */
    @Test
    public void keyboardUtilsStreamsAfterTheActivityReattaches() {
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        List<Object> events = engine.getDartExecutor().listen("keyboard_utils", null);
        // Detach and reattach both happen before the layout change, so the open event is only
        // emitted after reattachment.
        engine.getActivityControlSurface().detachFromActivity();
        engine.getActivityControlSurface().attachToActivity(activity);
        View content = activity.findViewById(android.R.id.content);
        int bottom = content.getBottom();
        content.layout(content.getLeft(), content.getTop(), content.getRight(), bottom - 300);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Arrays.asList(map("isOpen", true, "height", Math.round(300 / density))), events);
    }

    /** string resources by name for a locale, and the best supported locale for the device (en-US here). */
    @Test
    public void localizationAnswersStringsAndResolvesLocales() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        String ch = "flutter/localization";
        assertEquals("Synerio", engine.getDartExecutor().invokeMethod(ch, "Localization.getStringResource", map("key", "app_name", "locale", "en-US")).get());
        // A key with no matching string resource is answered with null rather than an error.
        assertNull(engine.getDartExecutor().invokeMethod(ch, "Localization.getStringResource", map("key", "no_such_string")).get());
        // Locales go in flat as language, country, script triples, so six strings are two
        // candidates; the reply is one triple.
        assertArrayEquals(new String[]{"en", "GB", ""}, engine.computePlatformResolvedLocale(new String[]{"fr", "FR", "", "en", "GB", ""}));
        assertArrayEquals(new String[]{"de", "DE", ""}, engine.computePlatformResolvedLocale(new String[]{"de", "DE", "", "fr", "FR", ""}));
    }

    /** keep-screen-on set and read through the activity's window; no activity gives NoActivityException. */
    @Test
    public void wakelockKeepsTheScreenOn() {
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        DartExecutor d = activity.getFlutterEngine().getDartExecutor();
        // Pigeon replies wrap the value in a map under result; toggle answers with an empty map.
        assertEquals(map("result", map()), d.sendMessage("dev.flutter.pigeon.WakelockApi.toggle", map("keepScreenOn", true)).get());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(map("result", map("keepScreenOn", true)), d.sendMessage("dev.flutter.pigeon.WakelockApi.isEnabled", null).get());
        d.sendMessage("dev.flutter.pigeon.WakelockApi.toggle", map("keepScreenOn", false));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This is sent on the activity-less engine from setUp, so the reply holds an error map in
        // place of a result.
        Map<?, ?> error = (Map<?, ?>) ((Map<?, ?>) dart.sendMessage("dev.flutter.pigeon.WakelockApi.isEnabled", null).get()).get("error");
        assertEquals("NoActivityException", error.get("code"));
    }

    /**
     * Pairs arguments as key then value; keys must be strings, and an odd count throws
     * ArrayIndexOutOfBoundsException. map() with no arguments gives an empty map.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
