package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
}
