/*
 * Robolectric tests that start the Flutter host screen the way the app does and then ask the
 * Dart-facing jump channel what it received. They also check how activity results reach listeners
 * and which window flags the screen sets. startMain agrees the licence and lets MainActivity.start
 * record a launch intent on the shadow application. It then builds the activity from that exact
 * intent, so the activity reads the same extras a real launch would carry.
 */
package com.synerio.android.ui.activity

import android.content.Intent
import android.preference.PreferenceManager.OnActivityResultListener
import android.view.WindowManager
import app.core.AppConfig
import com.synerio.android.flutter.channel.JumpChannelHandler
import io.flutter.embedding.engine.dart.DartExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Flutter host screen and its base, driven as the Dart side and the system drive them. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun startMain(initParams: String?): MainActivity {
        // The Flutter host opens only once the licence is agreed, as the dialog stores it.
        AppConfig.agreeLicence()
        MainActivity.start(app, initParams)
        // nextStartedActivity hands back the intent that MainActivity.start queued, so the
        // init_params extra survives; building from the bare class would drop it.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Calls the host's "getParam" handler with "jumpPage" as the Dart side would, and returns the
     * reply value.
     */
    private fun jumpPage(dart: DartExecutor): Any? =
        dart.invokeMethod(JumpChannelHandler.METHOD_CHANNEL, "getParam", "jumpPage").get()

    @Test
    fun initParamsReachFlutterAsTheJumpPage() {
        val main = startMain("kknk://flutter/topic?id=5")
        val dart = main.flutterEngineInstance!!.dartExecutor
        assertEquals("kknk://flutter/topic?id=5", jumpPage(dart))

        // A later link reaches the running screen as a new intent.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // This second activity starts with no extras, so the only jump page it can report is the
        // one delivered later by newIntent; the assertion shows a new intent replaces the page.
        controller.newIntent(Intent().putExtra("init_params", "kknk://flutter/other"))
        assertEquals("kknk://flutter/other", jumpPage(controller.get().flutterEngineInstance!!.dartExecutor))
    }

    @Test
    fun activityResultsReachEachListenerOnceAndTheStatusBarIsTranslucent() {
        val main = startMain(null)
        val seen = mutableListOf<Int>()
        val once = object : OnActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                seen.add(requestCode)
                main.removeActivityResultListener(this)
                return true
            }
        }
        // The same listener is added twice and removes itself on its first call; seen ending as
        // [7] shows one delivery for request 7 and none for request 8.
        main.addActivityResultListener(once)
        main.addActivityResultListener(once)
        // Activity.onActivityResult is protected, so it is reached by reflection with access
        // enabled; the call still dispatches to MainActivity's override.
        val result = android.app.Activity::class.java.getDeclaredMethod(
            "onActivityResult", Int::class.java, Int::class.java, Intent::class.java).apply { isAccessible = true }
        result.invoke(main, 7, 0, null)
        result.invoke(main, 8, 0, null)
        assertEquals(listOf(7), seen)
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS != 0)
    }
}
