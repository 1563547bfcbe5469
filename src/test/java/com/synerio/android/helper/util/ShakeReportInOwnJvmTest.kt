/*
 * Runs the Crossing start step, logs a line, gives the shadow SensorManager an accelerometer and
 * starts MainActivity once the licence is agreed. It then feeds five alternating sideways jolts
 * and waits for MainActivity to start DevReportActivity. It checks the screenshot file and that
 * the log zip holds the line. Finally it opens the report to check its path text and that Share
 * sends the zip as a content uri. ShakeLogUtil.stopListening ends the shake listening at the end.
 */
package com.synerio.android.helper.util

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.core.AppConfig
import com.synerio.android.R
import com.synerio.android.app.startup.step.CrossingStep
import com.synerio.android.ui.activity.DevReportActivity
import com.synerio.android.ui.activity.MainActivity
import com.tencent.tcomponent.log.GLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.io.File
import java.util.zip.ZipFile

/** Shake to report (own JVM: the Crossing log is started once): a shake takes a screenshot, zips the recent logs and opens DevReportActivity with both, once MainActivity is up; the report shows the zip's path and its Share sends the zip. */
@RunWith(RobolectricTestRunner::class)
class ShakeReportInOwnJvmTest {

    @Test
    fun shakeOpensTheReportWithScreenshotAndZippedLogs() {
        val app = RuntimeEnvironment.getApplication()
        CrossingStep().runStep()
        GLog.i("ShakeReportInOwnJvmTest", "line before the shake")
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The accelerometer exists before MainActivity is set up.
        shadowOf(sm).addSensor(sensor)
        AppConfig.agreeLicence()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        for (i in 0 until 5) {
            // Events are 150 ms apart (1.00 s, 1.15 s … 1.60 s, in nanoseconds), with x at +12
            // then -12 and gravity on z. x therefore swings by 24 m/s² between each pair.
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setTimestamp(1_000_000_000L + i * 150_000_000L)
                .setValues(floatArrayOf(if (i % 2 == 0) 12f else -12f, 0f, SensorManager.GRAVITY_EARTH)).build())
        }
        // Polls for the started activity up to 250 times at 20 ms, about 5 s.
        var started = shadowOf(activity).nextStartedActivity
        for (i in 0 until 250) {
            if (started != null) break
            Thread.sleep(20)
            started = shadowOf(activity).nextStartedActivity
        }
        assertEquals(DevReportActivity::class.java.name, started.component!!.className)
        // The extras screen_short and log_zip hold file paths.
        assertTrue(File(started.getStringExtra("screen_short")!!).length() > 0)
        ZipFile(started.getStringExtra("log_zip")!!).use { zip ->
            val entry = zip.entries().nextElement()
            assertTrue(String(zip.getInputStream(entry).readBytes()).contains("line before the shake"))
        }
        // Share on the report hands the zip on through ACTION_SEND as a content uri
        val report = Robolectric.buildActivity(DevReportActivity::class.java, started).setup().get()
        assertEquals(started.getStringExtra("log_zip"), report.findViewById<TextView>(R.id.log_zip_text)!!.text.toString())
        report.findViewById<View>(R.id.share_button)!!.performClick()
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT.
        val send = shadowOf(report).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://"))
        ShakeLogUtil.stopListening()
    }
}
