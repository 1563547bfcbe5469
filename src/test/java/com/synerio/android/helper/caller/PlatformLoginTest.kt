/*
 * Starts MainActivity with its Flutter engine and drives QQ and WeChat features of the "utils"
 * JS-API module through that engine's DartExecutor. The QQ and WeChat clients are simulated:
 * installing or removing their packages on the shadow package manager, replaying WeChat's answer
 * through the app's WXEntryActivity, and returning QQ's result to MainActivity. requestAndListen
 * has to run first in each login test, since the list that listen returns is where every later
 * login event or error lands. WXAPIFactory.lastRequest shows what the app sent to WeChat.
 */
package com.synerio.android.helper.caller

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import app.core.AppConfig
import com.synerio.android.flutter.channel.FlutterChannelRegistrar
import com.synerio.android.ui.activity.MainActivity
import com.synerio.android.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.FlutterException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qqauth.QqAuthManager
import wxauth.WeChatAuthManager

/**
 * QQ/WeChat from the "utils" JS-API module on the Flutter host and the platform
 * login flow to the login event channel, with the clients' answers played as they give them.
 */
@RunWith(RobolectricTestRunner::class)
class PlatformLoginTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    private lateinit var dart: DartExecutor

    @Before
    fun startHost() {
        // Cleared before each test so an assertion on lastRequest only sees a request made by that
        // test.
        WXAPIFactory.lastRequest = null
        // As the start-up share step registers both SDKs.
        QqAuthManager.getInstance().init(app, "QQ_APP_ID", "com.synerio.android.provider")
        WeChatAuthManager.getInstance().register(app, "WECHAT_APP_ID")
        // Licence agreement comes before the host starts.
        AppConfig.agreeLicence()
        MainActivity.start(app, null)
        // Builds MainActivity from the intent MainActivity.start put on the Application, so the
        // host runs with exactly what start supplies.
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The handlers under test are those registered on this host's engine, so calls go through
        // its executor.
        dart = main.flutterEngineInstance!!.dartExecutor
    }

    private fun install(pkg: String) =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    private fun utils(method: String, params: Map<String, Any?>?): Any? {
        val reply = dart.invokeMethod("tencent_jsapi_caller", "callNativeRequest",
            mapOf("pageId" to "", "module" to "utils", "method" to method, "params" to params))
        // Idling the main looper lets the handler's reply be delivered before get reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return reply.get()
    }

    /** The first request installs the login stream; the Dart side listens once it is acknowledged. */
    private fun requestAndListen(type: Int): List<Any> {
        assertEquals("", utils("requestPlatformAuthorization", mapOf("type" to type)))
        // The returned list keeps filling as the host emits on the login channel, so tests assert
        // on it after each simulated answer.
        return dart.listen(FlutterChannelRegistrar.LOGIN_CHANNEL, null)
    }

    /** WeChat answers by starting the app's <package>.wxapi.WXEntryActivity with the answer. */
    private fun weChatAnswers(errCode: Int, code: String?) {
        val resp = SendAuth.Resp().apply { this.errCode = errCode; this.code = code; state = "" }
        val answer = Intent().setClassName(app, app.packageName + ".wxapi.WXEntryActivity")
            .putExtras(Bundle().also { resp.toBundle(it) })
        // Fails early if the manifest does not resolve the entry activity at that name.
        assertNotNull(app.packageManager.resolveActivity(answer, 0))
        // setup runs the activity's lifecycle, which hands the bundled response to the WeChat SDK
        // handling.
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup()
    }

    /**
     * Error events arrive as FlutterException; the pair lets one assertion check code and message.
     */
    private fun error(event: Any) = (event as FlutterException).let { it.code to it.message }

    @Test
    fun weChatLoginCodeReachesTheLoginChannel() {
        install("com.tencent.mm")
        val events = requestAndListen(0)
        assertEquals("snsapi_userinfo", (WXAPIFactory.lastRequest as SendAuth.Req).scope)
        // Nothing is emitted until the client answers.
        assertEquals(emptyList<Any>(), events)
        weChatAnswers(0, "wx-auth-code")
        assertEquals(listOf(mapOf("type" to 0, "code" to "wx-auth-code", "appId" to "YOUR_WECHAT_APP_ID")), events)
    }

    @Test
    fun qqLoginTokenReachesTheLoginChannel() {
        install("com.tencent.mobileqq")
        val events = requestAndListen(1)
        // The QQ login is started for a result from MainActivity, which is why receiveResult is
        // played on main.
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.tencent.mobileqq", login.intent.`package`)
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK,
            Intent().putExtra("key_response", "{\"access_token\":\"qq-token\",\"openid\":\"o1\"}"))
        assertEquals(listOf(mapOf("type" to 1, "code" to "qq-token", "appId" to "YOUR_QQ_APP_ID")), events)
    }

    @Test
    fun missingOrCancelledClientsReachTheLoginChannelAsErrors() {
        install("com.tencent.mm")
        // All four events of this test land in this one list, in order, because the stream
        // installed here stays open.
        val events = requestAndListen(0)
        weChatAnswers(-2, null)
        assertEquals("-2" to null, error(events[0]))
        // Removing the package makes the next WeChat request fail before any client is contacted.
        shadowOf(app.packageManager).removePackage("com.tencent.mm")
        utils("requestPlatformAuthorization", mapOf("type" to 0))
        assertEquals("-5" to "WeChat is not installed", error(events[1]))
        utils("requestPlatformAuthorization", mapOf("type" to 1))
        assertEquals("-6" to "QQ is not installed", error(events[2]))

        install("com.tencent.mobileqq")
        utils("requestPlatformAuthorization", mapOf("type" to 1))
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals("-1" to "canceled", error(events[3]))
        // Exactly four events show no extra event was emitted for any step.
        assertEquals(4, events.size)
    }

    @Test
    fun clientsInstalledAndMiniProgramLaunch() {
        assertEquals(false, utils("isInstalledQQ", null))
        assertEquals(false, utils("isInstalledWX", null))
        val launch = mapOf("wxMiniProgramId" to "gh_mini", "path" to "pages/index?id=3")
        // Without WeChat the launch answers with code -5 in its reply instead of on the login
        // channel.
        assertEquals(mapOf("code" to -5, "errMsg" to "WeChat is not installed"), utils("launchWxMiniProgram", launch))

        install("com.tencent.mobileqq")
        install("com.tencent.mm")
        assertEquals(true, utils("isInstalledQQ", null))
        assertEquals(true, utils("isInstalledWX", null))
        assertEquals(mapOf("code" to 0, "errMsg" to null), utils("launchWxMiniProgram", launch))
        // After the successful launch, lastRequest is the mini-program request that was sent to
        // WeChat.
        val req = WXAPIFactory.lastRequest as WXLaunchMiniProgram.Req
        assertEquals("gh_mini" to "pages/index?id=3", req.userName to req.path)
    }
}
