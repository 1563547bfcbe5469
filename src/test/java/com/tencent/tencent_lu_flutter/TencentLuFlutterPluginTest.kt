/*
 * Calls the tencent_lu_flutter method channel on a bare FlutterEngine through the call helper and
 * checks each answer, with Robolectric shadows supplying the SIM operator, the network state and
 * started activities. The captcha path attaches the engine to an activity, follows the intent it
 * starts into a real CaptchaActivity, hands a ticket to the page's jsBridge interface and expects
 * the pending call to finish with it. Detaching and attaching a new activity must leave this
 * working.
 */
package com.tencent.tencent_lu_flutter

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.webkit.WebView
import com.tencent.extension.captcha.CaptchaActivity
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The "tencent_lu_flutter" channel: device answers, captcha, gateway request. */
@RunWith(RobolectricTestRunner::class)
class TencentLuFlutterPluginTest {
    /**
     * One engine per test instance, created without an activity; the captcha tests attach one
     * themselves.
     */
    private val engine = FlutterEngine(RuntimeEnvironment.getApplication())

    private fun call(method: String, args: Any? = null) =
        engine.dartExecutor.invokeMethod("tencent_lu_flutter", method, args)

    @Test
    fun answersDeviceQuestions() {
        assertEquals(Build.MODEL, call("machineType").get())
        assertEquals(false, call("isWifi").get())
        assertEquals(true, call("unknown").isNotImplemented)
    }

    @Test
    fun carrierTypeFromTheSimOperatorAndPostNotificationAnswersNull() {
        val telephony = RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager::class.java)
        shadowOf(telephony).setSimOperator("46001")
        // The carrier type is read from the SIM operator string alone: the two operators used here
        // give 2 and 0.
        assertEquals(2, call("carrierType").get())
        shadowOf(telephony).setSimOperator("310260")
        assertEquals(0, call("carrierType").get())

        val posted = call("postNotification", mapOf("name" to "loginDone", "userInfo" to mapOf("uid" to "1")))
        // postNotification is handled and answers null rather than not-implemented.
        assertEquals(false, posted.isNotImplemented)
        assertEquals(null, posted.get())
    }

    @Test
    fun captchaTicketComesBackToTheCall() {
        captchaTicketComesBackOn(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    @Test
    fun captchaWorksAgainOnTheNextActivity() {
        captchaTicketComesBackOn(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Detaching before attaching the second activity checks that the plugin lets go of the old
        // host and answers on the new one.
        engine.activityControlSurface.detachFromActivity()
        captchaTicketComesBackOn(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    private fun captchaTicketComesBackOn(host: Activity) {
        engine.activityControlSurface.attachToActivity(host)
        // The reply stays pending until the ticket arrives.
        val reply = call("showCaptchaView")

        val started: Intent = shadowOf(host).nextStartedActivity
        assertEquals(CaptchaActivity::class.java.name, started.component!!.className)
        val captcha = Robolectric.buildActivity(CaptchaActivity::class.java, started).setup().get()
        // The captcha page is the first child of the activity's content view.
        val page = captcha.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        val bridge = shadowOf(page).getJavascriptInterface("jsBridge") as CaptchaActivity.JsBridge
        assertEquals("YOUR_CAPTCHA_APP_ID", bridge.getAppKey())
        bridge.onTicket("ticket-1", "rand-1")
        // The ticket reaches the plugin as a broadcast; idling the main looper delivers it before
        // the reply is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The ticket goes only to this app.
        assertEquals(host.packageName, shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last().`package`)
        // The reply carries the random string, the ticket and ret 0.
        assertEquals(mapOf("randstr" to "rand-1", "ticket" to "ticket-1", "ret" to 0), reply.get())
    }

    @Test
    fun gatewayRequestWithoutCellularNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // With no active network, the reply map's statusCode is 100001; the main looper is idled
        // first so the answer can be posted.
        val reply = call("socketRequest", mapOf("url" to "http://127.0.0.1:1/gw"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(100001, (reply.get() as Map<*, *>)["statusCode"])
    }
}
