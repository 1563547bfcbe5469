/*
 * Drives push handling end to end under Robolectric: it sends the broadcasts the push SDK would
 * deliver and reads what the local backend recorded. A pass-through message is a JSON object
 * holding cmd and a params string, carried in the custom-content extra and processed by idling the
 * main looper. The log-report test polls until the backend holds a log registration. It then
 * downloads the registered link and searches the zip's first entry for a line logged just before.
 * The click test forces a report flush and polls for the reports the backend receives.
 */
package com.synerio.android.notification.push

import android.content.Intent
import android.os.Looper
import backend.LocalBackends
import com.synerio.android.app.startup.step.CrossingStep
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.tcomponent.log.GLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push broadcasts as the push SDK delivers them, after the start-up's Crossing step (logs, network). */
@RunWith(RobolectricTestRunner::class)
class PushInOwnJvmTest {
    private val backend = LocalBackends.get()
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        // Companion state outlives each test instance, so the start-up step runs at most once
        // while the class stays loaded.
        private var crossingStarted = false
    }

    @Before
    fun startCrossing() {
        if (!crossingStarted) CrossingStep().runStep()
        crossingStarted = true
    }

    private fun passThrough(cmd: String, params: String) {
        // params is put as a string, not as a nested object, so the receiver gets JSON encoded
        // inside the outer JSON.
        val json = org.json.JSONObject().put("cmd", cmd).put("params", params).toString()
        app.sendBroadcast(Intent(XGPushBaseReceiver.ACTION_TEXT_MESSAGE).setPackage(app.packageName)
            .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, json))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** "logreporter" zips the logs of the asked time range, uploads them and registers the upload; "red_dot_msg" does nothing. */
    @Test
    fun logreporterUploadsTheLogsAndRedDotDoesNothing() {
        val now = System.currentTimeMillis() / 1000
        GLog.i("PushInOwnJvmTest", "line before the log report")
        // red_dot_msg is sent first with the same time window. Exactly one registration afterwards
        // shows that it added none.
        passThrough("red_dot_msg", "{\"start_time\":${now - 60},\"end_time\":${now + 60}}")
        passThrough("logreporter", "{\"start_time\":${now - 60},\"end_time\":${now + 60},\"version\":5,\"type\":2}")
        // The upload runs off the main thread. This loop waits up to about 250 rounds of 20 ms and
        // idles the looper each round so callbacks posted back can run.
        for (i in 0 until 250) {
            if (backend.logRegistrations.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, backend.logRegistrations.size)
        val reg = org.json.JSONObject(backend.logRegistrations[0])
        assertEquals(5L, reg.getLong("version"))
        assertEquals(2, reg.getInt("type"))
        val body = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(reg.getString("link")).build()).execute().body()!!
        val zip = java.util.zip.ZipInputStream(body.byteStream())
        zip.nextEntry
        assertTrue(String(zip.readBytes()).contains("line before the log report"))
    }

    @Test
    fun clickedNotificationIsReported() {
        app.sendBroadcast(Intent(XGPushBaseReceiver.ACTION_CLICKED).setPackage(app.packageName)
            .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 7788L)
            .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "Weekly news")
            .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"senderUid\":\"sender-9\",\"messageType\":3}"))
        shadowOf(Looper.getMainLooper()).idle()
        com.tencent.crossing.sx.DataReporter.reportNow()
        for (i in 0 until 200) {
            // Two reports are awaited, and only the last one is searched for the click's fields.
            if (backend.reports.size >= 2) break
            Thread.sleep(20)
        }
        val item = String(backend.reports.last(), Charsets.ISO_8859_1)
        assertTrue(item, item.contains("1607000010301") && item.contains("Weekly news") && item.contains("7788") && item.contains("sender-9"))
    }
}
