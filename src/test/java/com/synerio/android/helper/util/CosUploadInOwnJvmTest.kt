/*
 * Uploads bytes to COS through CosManager and through the cosUpload JS-API, downloads each
 * returned URL and compares it with what was sent, and checks that a session request for an
 * unknown bucket comes back as an error. Result collects the upload callbacks. await and jsUpload
 * poll for the outcome, draining the Robolectric main looper between 20 ms sleeps for up to 500
 * rounds. setUp configures RequestManager and initialises LightingManager2 before each test.
 */
package com.synerio.android.helper.util

import android.os.Looper
import backend.LocalBackends
import com.synerio.android.comm.data.Status
import com.synerio.android.comm.repo.CosRepository
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.tcomponent.requestcenter.RequestManager
import net.draleria.LightingManager2
import io.flutter.embedding.engine.FlutterEngine
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timing.RequestConfig

/**
 * COS upload through CosManager: STS credentials from CosRepository, then the object PUT to COS;
 * the JS-API cosUpload.upload as the Dart side calls it.
 */
@RunWith(RobolectricTestRunner::class)
class CosUploadInOwnJvmTest {
    /**
     * Fetched as each test instance is built, before setUp and before any upload runs.
     */
    private val backend = LocalBackends.get()

    /**
     * Runs before each test, so every test starts with the request center configured and
     * LightingManager2 initialised against the Robolectric application.
     */
    @Before
    fun setUp() {
        RequestManager.setGlobalConfig(RequestConfig())
        LightingManager2.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Callbacks may arrive off the test thread. url and failure are volatile so the polling in
     * await sees them, and states is guarded by its own lock.
     */
    private class Result : CosManager.UploadListenerAdapter() {
        @Volatile var url: String? = null
        @Volatile var failure: Any? = null
        val states = ArrayList<TransferState>()
        override fun onStateChanged(state: TransferState) { synchronized(states) { states.add(state) } }
        override fun onSuccess(accessUrl: String) { url = accessUrl }
        override fun onFailure(clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
            // If both exceptions are given, the client one is kept.
            failure = clientException ?: serviceException
        }
    }

    /**
     * Returns as soon as a callback has set url or failure. Otherwise it returns quietly after 500
     * rounds of about 20 ms (roughly 10 s), and the caller finds url still null.
     */
    private fun await(result: Result) {
        for (i in 0 until 500) {
            if (result.url != null || result.failure != null) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun uploadedBytesComeBackFromTheReturnedUrl() {
        // Each byte is its index times 7 cut to 8 bits: index 40 gives 280, stored as 24. A
        // shifted or truncated body therefore fails the comparison.
        val bytes = ByteArray(3000) { (it * 7).toByte() }
        val result = Result()
        CosManager.upload(RuntimeEnvironment.getApplication(), null, bytes, "test/a.bin", result, CosManager.getBucket(0))
        await(result)
        // A failed upload ends the test here with the exception and, for a service error, its HTTP
        // status code.
        val url = result.url ?: throw AssertionError("failure: ${result.failure} ${(result.failure as? CosXmlServiceException)?.statusCode}")
        assertTrue(url, url.startsWith("https://knock-user-YOUR_APP_ID.cos.ap-shanghai.myqcloud.com/test/a.bin"))
        assertEquals(TransferState.COMPLETED, result.states.last())
        val body = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.bytes()
        assertArrayEquals(bytes, body)
    }

    @Test
    fun sessionForAnUnknownBucketIsAnErrorWithTheServersCode() {
        // blockingFirst waits for the first emission, and the test expects the server's code 4001
        // to reach errorCode.
        val res = CosRepository.getCosSession("other").blockingFirst()
        assertEquals(Status.ERROR, res.status)
        assertEquals(4001, res.errorCode)
    }

    /**
     * Sends the call the Dart side makes on the tencent_jsapi_caller channel of a new
     * FlutterEngine. It idles the main looper before each check of the reply, for up to 500
     * rounds, and returns the reply as a map.
     */
    private fun jsUpload(params: Map<String, Any>): Map<*, *> {
        val reply = FlutterEngine(RuntimeEnvironment.getApplication()).dartExecutor.invokeMethod(
            "tencent_jsapi_caller", "callNativeRequest",
            mapOf("pageId" to "", "module" to "cosUpload", "method" to "upload", "params" to params)
        )
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (reply.isReceived) break
            Thread.sleep(20)
        }
        return reply.get() as Map<*, *>
    }

    @Test
    fun jsApiUploadAnswersTheUrlOfTheUploadedBytes() {
        val bytes = "png bytes".toByteArray()
        val ok = jsUpload(mapOf("data" to bytes, "extension" to "png", "storagePath" to "js/", "bucketType" to 0))
        assertEquals(0, ok["code"])
        val url = ok["url"] as String
        // The object name is 32 lowercase hex digits plus the given extension, placed under
        // storagePath.
        assertTrue(url, url.matches(Regex("https://knock-user-[^/]+/js/[0-9a-f]{32}\\.png")))
        assertArrayEquals(bytes, OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.bytes())

        // Without data the call answers code -1 and an empty url.
        val none = jsUpload(mapOf("storagePath" to "js/"))
        assertEquals(-1, none["code"])
        assertEquals("", none["url"])
    }
}
