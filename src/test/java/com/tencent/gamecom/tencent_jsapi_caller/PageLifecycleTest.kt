/*
 * Registers a native "page" plugin whose UI handler records page lifecycle events, then drives a
 * BaseActivity through Robolectric. A UI call for the activity's page id fails with "page destroy
 * or has not bind" before setup and again after destroy, and returns the page id while the
 * activity is up. Meanwhile the handler sees create, show, hide and destroy in that order. A
 * Dart-side UI module is refused until bindNativePageId binds the page, then receives the bound
 * key as pageId. The second test checks that a call queued on a PageDelegate runs once, when its
 * url is first set.
 */
package com.tencent.gamecom.tencent_jsapi_caller

import android.os.Looper
import com.synerio.android.ui.activity.BaseActivity
import com.tencent.gamecom.tencent_jsapi_caller.api.ApiManager
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PageDelegate
import com.tencent.gamecom.tencent_jsapi_caller.plugin.PluginBase
import com.tencent.gamecom.tencent_jsapi_caller.plugin.UiMethodHandler
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** BaseActivity's page lifecycle reaches the UI handlers; UI calls are answered only for an attached, bound page. */
@RunWith(RobolectricTestRunner::class)
class PageLifecycleTest {
    private val events = mutableListOf<String>()

    private inner class PageTitle : UiMethodHandler() {
        override val name = "title"
        // Answers with the handling page's id and code 0, so the reply value shows which page took
        // the call.
        override fun handleUi(delegate: PageDelegate, args: Map<String, Any?>?, callback: (Any?, Int, String) -> Any) {
            callback(delegate.pageId, 0, "")
        }
        override fun onPageCreate(page: PageDelegate) { events += "create" }
        override fun onPageShow(page: PageDelegate) { events += "show" }
        override fun onPageHide(page: PageDelegate) { events += "hide" }
        override fun onPageDestroy(page: PageDelegate) { events += "destroy" }
    }

    /**
     * Returns the reply value, or the error's message text for an error reply, so success and
     * failure can both be compared with assertEquals.
     */
    private fun call(dart: DartExecutor, method: String, args: Map<String, Any?>): Any? {
        val reply = dart.invokeMethod("tencent_jsapi_caller", method, args)
        shadowOf(Looper.getMainLooper()).idle()
        return try { reply.get() } catch (e: FlutterException) { e.message }
    }

    @Test
    fun lifecycleReachesUiHandlersAndCallsWaitForThePage() {
        // The single factory yields one plugin named "page" that carries the PageTitle handler.
        ApiManager.registerFactories(listOf({ listOf(object : PluginBase(listOf(PageTitle())) { override val pluginName = "page" }) }))
        // A separate engine lets the test call before the activity is set up and after it is
        // destroyed; its replies depend on the page id it names.
        val other = FlutterEngine(RuntimeEnvironment.getApplication()).dartExecutor
        val controller = Robolectric.buildActivity(BaseActivity::class.java)
        val page = controller.get().page
        val title = mapOf("pageId" to page.pageId, "module" to "page", "method" to "title")
        assertEquals("error call page:title, msg:page destroy or has not bind", call(other, "callNativeRequest", title))

        controller.setup()
        val dart = controller.get().flutterEngine!!.dartExecutor
        assertEquals(page.pageId, call(dart, "callNativeRequest", title))

        // A UI module of the Dart side: refused until the Dart page binds this native page, then sent with its key.
        val seen = mutableListOf<Any?>()
        dart.setDartMessageHandler("tencent_jsapi_caller") { message, reply ->
            seen += StandardMethodCodec.INSTANCE.decodeMethodCall(message).argument<String>("pageId")
            reply.reply(StandardMethodCodec.INSTANCE.encodeSuccessEnvelope("drawn"))
        }
        call(dart, "initFromNative", mapOf("plugins" to listOf(mapOf("pluginName" to "dartUi",
            "methodList" to listOf(mapOf("name" to "draw", "uiCall" to true))))))
        val draw = mapOf("pageId" to page.pageId, "module" to "dartUi", "method" to "draw")
        assertEquals("error call dartUi:draw, msg:flutter ui not exist, can't call ui method", call(dart, "callNativeRequest", draw))
        // bindNativePageId answers with the native page id and binds "home_page" as the Dart page
        // key; seen shows that key forwarded as pageId.
        assertEquals(page.pageId, call(dart, "bindNativePageId", mapOf("pageId" to "home_page")))
        assertEquals("drawn", call(dart, "callNativeRequest", draw))
        assertEquals(listOf<Any?>("home_page"), seen)

        controller.pause().stop().destroy()
        assertEquals(listOf("create", "show", "hide", "destroy"), events)
        assertEquals("error call page:title, msg:page destroy or has not bind", call(other, "callNativeRequest", title))
    }

    @Test
    fun queuedCallsRunOnceWhenThePageGetsItsUrl() {
        // The queued block has not run yet; setting the url lets it run once the main looper
        // idles, and setting the same url again adds no run, so runs ends at 1.
        val page = PageDelegate()
        var runs = 0
        page.safeCallThrough { ++runs }
        page.url = "home_page"
        shadowOf(Looper.getMainLooper()).idle()
        page.url = "home_page"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)
    }
}
