package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.View;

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
        dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();
    }

    /** J2.3 */
    @Test
    public void argumentPassingAnswersPlatformVersion() {
        assertEquals("Android " + Build.VERSION.RELEASE, dart.invokeMethod("argument_passing", "getPlatformVersion", null).get());
        assertTrue(dart.invokeMethod("argument_passing", "other", null).isNotImplemented());
    }

    /** J2.6 */
    @Test
    public void keyboardUtilsStreamsOpenAndClose() {
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        List<Object> events = activity.getFlutterEngine().getDartExecutor().listen("keyboard_utils", null);
        View content = activity.findViewById(android.R.id.content);
        int bottom = content.getBottom();
        // The keyboard takes the lower 300 px: with adjustResize the content view ends above it.
        content.layout(content.getLeft(), content.getTop(), content.getRight(), bottom - 300);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        content.layout(content.getLeft(), content.getTop(), content.getRight(), bottom);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Arrays.asList(map("isOpen", true, "height", Math.round(300 / density)), map("isOpen", false, "height", 0)), events);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
