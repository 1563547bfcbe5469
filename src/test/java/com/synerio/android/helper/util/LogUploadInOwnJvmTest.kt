/*
 * Starts the Crossing file logger and the request center, writes one log line, then asks
 * LogUploadUtil to upload the logs of a time range around now. It polls the local backend's log
 * registrations until one carries the requested version. It then downloads the zip from that
 * registration's link and checks that the first entry holds the logged line.
 */
package com.synerio.android.helper.util

import android.os.Looper
import app.core.AppPaths
import backend.LocalBackends
import com.synerio.android.comm.repo.net.NetClient
import com.tencent.crossing.CrossingInitConfig
import com.tencent.crossing.CrossingManager
import com.tencent.crossing.CrossingProvider
import com.tencent.crossing.LogConfig
import com.tencent.crossing.lighting.Headers
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.requestcenter.RequestManager
import net.draleria.LightingManager2
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timing.RequestConfig
import java.util.zip.ZipInputStream

/** Log upload: the logs of a time range zipped, uploaded to COS and registered by GCLogSrv.SetGCLogInfo. */
@RunWith(RobolectricTestRunner::class)
class LogUploadInOwnJvmTest {
    private val backend = LocalBackends.get()

    @Test
    fun logsOfTheRangeAreZippedUploadedAndRegistered() {
        val app = RuntimeEnvironment.getApplication()
        // What the Crossing and network start does: the file logger, then the request center.
        CrossingManager.init(app, object : CrossingProvider {
            override fun provideBaseRequestUrl() = NetClient.getBaseUrl()
            override fun provideRequestHeaders() = Headers()
            override fun provideServerTime() = 0L
            override fun provideUUID() = "u"
        }, CrossingInitConfig.Builder().logConfig(LogConfig().apply {
            // File logging is on, with logs kept 10 days in the app's log and cache directories.
            enableLogToFile = true
            keepDay = 10
            logDir = AppPaths.logDir
            cacheDir = AppPaths.logCacheDir
        }).soLoader { System.loadLibrary("crossing"); true }.build())
        GLog.notifyCrossingInited()
        RequestManager.setGlobalConfig(RequestConfig())
        LightingManager2.init(app)
        // The line the uploaded zip must contain.
        GLog.i("LogUploadInOwnJvmTest", "line to upload")

        // Seconds since the epoch. The range runs from 60 s before to 60 s after, so the line just
        // logged falls inside it.
        val now = System.currentTimeMillis() / 1000
        LogUploadUtil.uploadWithParams("{\"start_time\":${now - 60},\"end_time\":${now + 60},\"version\":7,\"type\":2}")
        // Up to 500 rounds of about 20 ms. A registration is matched by the version sent in the
        // parameters.
        for (i in 0 until 500) {
            if (backend.logRegistrations.any { it.contains("\"version\":7") }) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // first throws if no registration arrived in time.
        val registration = JSONObject(backend.logRegistrations.first { it.contains("\"version\":7") })
        assertEquals(2, registration.getInt("type"))
        val zip = OkHttpClient().newCall(Request.Builder().url(registration.getString("link")).build()).execute().body()!!.bytes()
        ZipInputStream(zip.inputStream()).use {
            // Only the first zip entry is read.
            it.nextEntry
            val text = it.readBytes().toString(Charsets.UTF_8)
            assertTrue(text, text.contains("line to upload"))
        }
    }
}
