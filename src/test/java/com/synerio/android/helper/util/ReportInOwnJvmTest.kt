/*
 * Initialises Crossing against the app's base URL, sends one report built by ReportBuilder and
 * forces the reporter to flush. It then expects the local backend to receive two bodies: the
 * common header first, then the item.
 */
package com.synerio.android.helper.util

import backend.LocalBackends
import com.synerio.android.comm.repo.net.NetClient
import com.tencent.crossing.CrossingInitConfig
import com.tencent.crossing.CrossingManager
import com.tencent.crossing.CrossingProvider
import com.tencent.crossing.LogConfig
import com.tencent.crossing.lighting.Headers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Event reports from ReportBuilder reach the report service with the common header. */
@RunWith(RobolectricTestRunner::class)
class ReportInOwnJvmTest {
    private val backend = LocalBackends.get()

    @Test
    fun reportItemIsUploadedAfterTheCommonHeader() {
        CrossingManager.init(RuntimeEnvironment.getApplication(), object : CrossingProvider {
            override fun provideBaseRequestUrl() = NetClient.getBaseUrl()
            override fun provideRequestHeaders() = Headers()
            override fun provideServerTime() = 0L
            override fun provideUUID() = "u"
        }, CrossingInitConfig.Builder().logConfig(LogConfig()).soLoader { System.loadLibrary("crossing"); true }.build())
        ReportBuilder.create("1610000010101").setChannel("Demo.Call").setOsVersion("1").send()
        // Flushes the queued report now so the test need not wait for it.
        com.tencent.crossing.sx.DataReporter.reportNow()
        // Polls up to 200 times at 20 ms, about 4 s, without touching the main looper.
        for (i in 0 until 200) {
            if (backend.reports.size >= 2) break
            Thread.sleep(20)
        }
        assertEquals(2, backend.reports.size)
        // The item carries its operId (field 30) and channel (ext1, field 33).
        val item = String(backend.reports[1], Charsets.ISO_8859_1)
        assertEquals(true, item.contains("1610000010101") && item.contains("Demo.Call"))
    }
}
