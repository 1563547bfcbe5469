package com.synerio.android.notification.push

import android.content.Intent
import android.os.Looper
import backend.LocalBackends
import com.synerio.android.comm.repo.net.NetClient
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.crossing.CrossingInitConfig
import com.tencent.crossing.CrossingManager
import com.tencent.crossing.CrossingProvider
import com.tencent.crossing.LogConfig
import com.tencent.crossing.lighting.Headers
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A clicked push notification, broadcast as the push SDK delivers it, is reported with its title, msgId and extras (J9.1). */
@RunWith(RobolectricTestRunner::class)
class PushInOwnJvmTest {
    private val backend = LocalBackends.get()

    @Test
    fun clickedNotificationIsReported() {
        val app = RuntimeEnvironment.getApplication()
        CrossingManager.init(app, object : CrossingProvider {
            override fun provideBaseRequestUrl() = NetClient.getBaseUrl()
            override fun provideRequestHeaders() = Headers()
            override fun provideServerTime() = 0L
            override fun provideUUID() = "u"
        }, CrossingInitConfig.Builder().logConfig(LogConfig()).soLoader { System.loadLibrary("crossing"); true }.build())
        app.sendBroadcast(Intent(XGPushBaseReceiver.ACTION_CLICKED).setPackage(app.packageName)
            .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 7788L)
            .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "Weekly news")
            .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"senderUid\":\"sender-9\",\"messageType\":3}"))
        shadowOf(Looper.getMainLooper()).idle()
        com.tencent.crossing.sx.DataReporter.reportNow()
        for (i in 0 until 200) {
            if (backend.reports.size >= 2) break
            Thread.sleep(20)
        }
        val item = String(backend.reports.last(), Charsets.ISO_8859_1)
        assertTrue(item, item.contains("1607000010301") && item.contains("Weekly news") && item.contains("7788") && item.contains("sender-9"))
    }
}
