/*
 * Calls ShareApi.handle with share parameter maps and reads its replies after idling the main
 * looper, where share() keeps only the first one. Robolectric activities are built to serve as the
 * top activity and are torn down after each test. The tests cover the reply with no activity,
 * failures when a client is not installed, the request handed to each client's SDK, WeChat's
 * answer arriving through WXEntryActivity, thumbnail shrinking, and loading a thumbnail from a
 * MockWebServer.
 */
package share

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.synerio.android.helper.caller.ShareHandler as ShareApi
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qqauth.QqAuthManager
import wxauth.WeChatAuthManager

/**
 * SharePlugin's "share" call routed to QQ, QZone and WeChat. The first reply is
 * the call's answer, as the JS-API channel takes one reply per call. In a JVM of its own: the current
 * activity is the app's singleton.
 */
@RunWith(RobolectricTestRunner::class)
class ShareInOwnJvmTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Controllers of the shown activities, kept so that each can be destroyed after its test.
     */
    private val activities = ArrayList<org.robolectric.android.controller.ActivityController<Activity>>()

    private fun showActivity() {
        activities.add(Robolectric.buildActivity(Activity::class.java).setup())
    }

    @org.junit.After
    fun closeActivities() = activities.forEach { it.pause().stop().destroy() }

    /**
     * Installing a bare PackageInfo under the client's package name is all the installed check
     * needs here.
     */
    private fun install(pkg: String) =
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    private fun share(params: Map<String, Any?>): Any? {
        var reply: Any? = null
        // Later replies to the same call are ignored, matching the one reply per call described
        // above.
        ShareApi().handle(params) { data, _, _ -> if (reply == null) reply = data; Unit }
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /**
     * shareType 0 with a web URL. Which client the request goes to is chosen by shareAction: 0
     * goes to QQ and 2 or 3 go to WeChat in these tests.
     */
    private fun web(action: Int) = mapOf(
        "shareAction" to action, "shareType" to 0, "title" to "Title", "summary" to "Summary",
        "webUrl" to "https://example.test/page", "thumbUrl" to ""
    )

    @Test
    fun withoutAnActivityNothingIsLaunched() {
        // With no activity shown, the call fails at once with code -200.
        assertEquals(mapOf("code" to -200, "msg" to "Could not find top activity!"), share(web(0)))
    }

    @Test
    fun webPageToWeChatAndMomentsReachesTheClient() {
        showActivity()
        WeChatAuthManager.getInstance().register(context, "wx-test")
        // Before the client is installed, the send fails with -3.
        assertEquals(mapOf("code" to -3, "msg" to "send share request failed"), share(web(2)))

        install("com.tencent.mm")
        val replies = ArrayList<Any?>()
        ShareApi().handle(web(3)) { data, _, _ -> replies.add(data); Unit }
        shadowOf(Looper.getMainLooper()).idle()
        // With the client installed, there is no reply until the client answers.
        assertEquals(emptyList<Any?>(), replies)
        val req = WXAPIFactory.lastRequest as SendMessageToWX.Req
        assertEquals(1, req.scene)
        assertEquals("Title", req.message.title)
        assertEquals("Summary", req.message.description)
        assertEquals("https://example.test/page", (req.message.mediaObject as WXWebpageObject).webpageUrl)
        // WeChat answers the share through the app's WXEntryActivity.
        val answer = android.os.Bundle().also { SendMessageToWX.Resp().toBundle(it) }
        // A default Resp delivered to WXEntryActivity becomes the reply with code 0 and an empty
        // msg.
        Robolectric.buildActivity(com.synerio.android.wxapi.WXEntryActivity::class.java, Intent().putExtras(answer)).setup()
        assertEquals(listOf(mapOf("code" to 0, "msg" to "")), replies)
    }

    @Test
    fun qqAndQZoneGetTheirRequestTypes() {
        showActivity()
        QqAuthManager.getInstance().init(context, "1000", "com.synerio.android.provider")
        // Without the QQ package installed, the reply code is -6.
        assertEquals(-6, (share(web(0)) as Map<*, *>)["code"])

        install("com.tencent.mobileqq")
        share(web(0))
        assertEquals(1, Tencent.lastShareParams.getInt("req_type"))
        assertEquals("https://example.test/page", Tencent.lastShareParams.getString("targetUrl"))
        // An image share with action 1 gives req_type 3 and cflag 1.
        share(mapOf("shareAction" to 1, "shareType" to 1, "imageUri" to "/sdcard/a.png"))
        assertEquals(3, Tencent.lastShareParams.getInt("req_type"))
        assertEquals(1, Tencent.lastShareParams.getInt("cflag"))
    }

    @Test
    fun thumbnailShrinksUnderTheLimit() {
        val big = Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888)
        // Scattered coloured pixels keep the compressed image from being trivially small.
        for (x in 0 until 1000 step 7) for (y in 0 until 750 step 3) big.setPixel(x, y, Color.rgb(x % 255, y % 255, (x * y) % 255))
        val small = WXShareStruct.resizeBitmap(big, 32768)
        assertTrue(small.width < 1000)
        // The shrunk bitmap keeps the 1000 by 750 ratio, so height equals width times 3 over 4.
        assertEquals(small.width * 3 / 4, small.height)
    }

    @Test
    fun thumbnailUrlIsLoadedIntoABitmap() {
        val png = okio.Buffer()
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        val server = okhttp3.mockwebserver.MockWebServer()
        server.enqueue(okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/png").setBody(png))
        server.start()
        val done = java.util.concurrent.CompletableFuture<Any>()
        // The callback completes the future with either the bitmap or the exception, so a failure
        // shows up as a cast error below instead of a hang.
        GlideBitmapLoader.loadBitmap(server.url("/thumb.png").toString(), object : imageloader.BitmapLoadCallback {
            override fun onSuccess(bitmap: Bitmap) { done.complete(bitmap) }
            override fun onFailure(e: Exception) { done.complete(e) }
        })
        // Loading finishes off the test thread, so the test waits up to 20 seconds.
        val loaded = done.get(20, java.util.concurrent.TimeUnit.SECONDS)
        server.shutdown()
        assertEquals(40, (loaded as Bitmap).width)
        assertEquals(Color.RED, loaded.getPixel(5, 5))
    }
}
