/*
 * Sends real requests through NetClient to a local backend. It checks replies, error codes, what
 * the backend's reporting endpoint received, and how the net config switches and call timings land
 * on the NetRequest. setUp installs the request center's global config and starts the Lighting
 * engine before each test. proto and echo turn the callback APIs into return values. Both read
 * their results as soon as the send call returns, so the callbacks must have run by then.
 */
package com.synerio.android.comm.repo.net

import android.os.Looper
import android.os.SystemClock
import backend.LocalBackends
import com.google.protobuf.CodedInputStream
import com.tencent.crossing.CrossingInitConfig
import com.tencent.crossing.CrossingManager
import com.tencent.crossing.CrossingProvider
import com.tencent.crossing.LogConfig
import com.tencent.crossing.lighting.Headers
import com.tencent.crossing.sx.DataReporter
import com.tencent.tcomponent.requestcenter.RequestManager
import config.ConfigRegistry
import http.HttpHeader
import knockknock.CosStsSrv
import net.draleria.LightingManager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import timing.RequestConfig

/**
 * Signed JSON and protobuf API calls through NetClient and the request center against the local backend; reports and
 * the QUIC→HTTP retry of NetRequestUtil.sendRequest, the QUIC and HTTP DNS switches, call timings on the
 * request.
 */
@RunWith(RobolectricTestRunner::class)
class NetClientInOwnJvmTest {
    /**
     * One backend shared by all tests; a delay set on it stays until set back, which is why
     * timeoutGives1003 resets it to 0.
     */
    private val backend = LocalBackends.get()

    @Before
    fun setUp() {
        // What the network start step does.
        RequestManager.setGlobalConfig(RequestConfig())
        LightingManager2.init(RuntimeEnvironment.getApplication())
    }

    private fun <T : com.google.protobuf.GeneratedMessageLite<*, *>> proto(
        req: NetRequest<CosStsSrv.GetCosSTSTmpCredentialsReq>, cls: Class<T>, forceHttp: Boolean
    ): Pair<FromServiceMsg<T>?, NetException?> {
        var ok: FromServiceMsg<T>? = null
        var err: NetException? = null
        NetClient.sendProtoRequest(req, cls, object : NetClient.ResponseCallback<T> {
            override fun onSuccess(response: FromServiceMsg<T>) { ok = response }
            override fun onFailure(error: NetException) { err = error }
        }, forceHttp)
        return ok to err
    }

    /**
     * The default timeout is 10 s; timeoutGives1003 passes 1500 ms.
     */
    private fun stsRequest(bucket: String, timeoutMs: Long = 10000) = NetRequest(
        "CosSTSSrv", "GetCosSTSTmpCredentials",
        CosStsSrv.GetCosSTSTmpCredentialsReq.newBuilder().setBucket(bucket).build(), timeoutMs
    )

    @Test
    fun signedJsonRequestReachesServerAndAnswers() {
        var data: String? = null
        var headers: List<HttpHeader>? = null
        sendRequest(NetRequest("GCLogSrv", "SetGCLogInfo", "{\"type\":1}"), object : NetClient.ServiceResponse<String> {
            override fun onResponse(data0: String?, headers0: List<HttpHeader>?, exception: NetException?) {
                assertNull(exception)
                data = data0
                headers = headers0
            }
        })
        // The server recomputed the HMAC over path, time, nonce, CommReq and body, else it answers 401.
        assertEquals("{\"ret\":0,\"msg\":\"ok\"}", data)
        assertTrue(backend.logRegistrations.contains("{\"type\":1}"))
        assertTrue(headers!!.any { it.name == "sys-timestamp" })
    }

    @Test
    fun protobufReplyDecodesAndNonzeroRetBecomesError() {
        // Over QUIC (the Lighting engine) and over HTTP.
        for (forceHttp in listOf(false, true)) {
            // Both transports must decode the same reply: a non-empty secret id and an expiry
            // after the start time.
            val (ok, _) = proto(stsRequest("knock-user"), CosStsSrv.GetCosSTSTmpCredentialsRsp::class.java, forceHttp)
            assertTrue(ok!!.responseData!!.tmpSecretId.isNotEmpty())
            assertTrue(ok.responseData!!.expiredTime > ok.responseData!!.startTime)
        }
        // A bucket the backend does not know gets a nonzero ret, which arrives as a NetException
        // carrying that code and message instead of onSuccess.
        val (_, err) = proto(stsRequest("nope"), CosStsSrv.GetCosSTSTmpCredentialsRsp::class.java, true)
        assertEquals(4001, err!!.errorCode)
        assertEquals("unknown bucket: nope", err.errorMsg)
    }

    @Test
    fun timeoutGives1003() {
        backend.delay("/knockknock.CosSTSSrv/GetCosSTSTmpCredentials", 4000)
        // A 1500 ms timeout against a 4000 ms server delay, so the client gives up first.
        val (_, timeout) = proto(stsRequest("knock-user", 1500), CosStsSrv.GetCosSTSTmpCredentialsRsp::class.java, true)
        // The delay is reset before asserting, so a failed assertion cannot leave the backend slow
        // for other tests.
        backend.delay("/knockknock.CosSTSSrv/GetCosSTSTmpCredentials", 0)
        assertEquals(1003, timeout!!.errorCode)
    }

    /**
     * Collects every data value passed to onResponse, so an answer delivered twice would show as
     * two entries.
     */
    private fun echo(request: NetRequest<String>, forceHttp: Boolean): List<String?> {
        val answers = ArrayList<String?>()
        sendRequest(request, object : NetClient.ServiceResponse<String> {
            override fun onResponse(data: String?, headers: List<HttpHeader>?, exception: NetException?) {
                answers.add(data)
            }
        }, forceHttp)
        return answers
    }

    /** Fields 30 (operId), 34 (ext2: "1" success, "0" failure) and 37 (ext5: attempt) of each report item. */
    private fun reportsOf(channel: String): List<String> = backend.reports.mapNotNull { bytes ->
        val fields = HashMap<Int, String>()
        // Walks each report's top-level protobuf fields. Length-delimited ones (wire type tag & 7
        // == 2) are kept as UTF-8 strings keyed by field number (tag >>> 3), and the rest are
        // skipped. For example, tag 274 is field 34, wire type 2. Items whose field 33 equals the
        // channel become "operId/ext2/ext5", with an empty attempt when field 37 is absent.
        val input = CodedInputStream.newInstance(bytes)
        // readTag returns 0 at the end of input; takeIf turns that into null, which ends the
        // sequence.
        for (tag in generateSequence { input.readTag().takeIf { it != 0 } }) {
            if (tag and 7 == 2) fields[tag ushr 3] = input.readStringRequireUtf8() else input.skipField(tag)
        }
        if (fields[33] == channel) "${fields[30]}/${fields[34]}/${fields[37] ?: ""}" else null
    }

    @Test
    fun quicFailureIsRetriedOnceOverHttpAndBothResultsAreReported() {
        // CrossingManager is set up, loading the crossing native library, before the first
        // attempt; the provider answers fixed values.
        CrossingManager.init(RuntimeEnvironment.getApplication(), object : CrossingProvider {
            override fun provideBaseRequestUrl() = NetClient.getBaseUrl()
            override fun provideRequestHeaders() = Headers()
            override fun provideServerTime() = 0L
            override fun provideUUID() = "u"
        }, CrossingInitConfig.Builder().logConfig(LogConfig()).soLoader { System.loadLibrary("crossing"); true }.build())
        // Makes Echo fail so the first attempt fails; the single echoed answer below shows the
        // HTTP retry succeeded.
        backend.fail("/knockknock.DemoSrv/Echo", 1)
        val request = NetRequest("DemoSrv", "Echo", "{\"a\":1}")
        // The caller hears only the retry's answer.
        assertEquals(listOf("{\"a\":1}"), echo(request, false))
        assertEquals(1, request.attempt)
        DataReporter.reportNow()
        // Reports go out in the background after reportNow, so the test polls up to 200 times, 20
        // ms apart, for both.
        for (i in 0 until 200) {
            if (reportsOf("DemoSrv.Echo").size >= 2) break
            Thread.sleep(20)
        }
        // The failed first attempt comes first (ext2 "0", no attempt field), then the successful
        // retry (ext2 "1", attempt 1).
        assertEquals(listOf("1610000010102/0/", "1610000010101/1/1"), reportsOf("DemoSrv.Echo"))
    }

    @Test
    fun switchConfigTurnsQuicAndHttpDnsOffAfterTheRefresh() {
        val dns = RequestConfig.enableHttpDns
        // What the crossing start step does: read the switches, then follow config updates.
        ServerConfigUtil.refreshNetConfig()
        assertTrue(RequestConfig.enableHttpDns)
        assertTrue(ServerConfigUtil.isServerEnabled)
        try {
            ConfigRegistry.update("switchConfig", "{\"net_config\":{\"enable_quic\":false,\"enable_http_dns\":false}}")
            // The config update is delivered through the main looper, so the looper is idled
            // before the switch is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(RequestConfig.enableHttpDns)
            val request = NetRequest("DemoSrv", "Echo", "{\"b\":2}")
            assertEquals(listOf("{\"b\":2}"), echo(request, false))
            assertEquals(1, request.protocol)
        } finally {
            // Restores an empty switchConfig and the saved HTTP DNS flag even on failure, so later
            // tests see the switches as before.
            ConfigRegistry.update("switchConfig", "{}")
            shadowOf(Looper.getMainLooper()).idle()
            RequestConfig.enableHttpDns = dns
        }
    }

    @Test
    fun callTimingsOfTheRequestShowTheServersDelay() {
        backend.delay("/knockknock.DemoSrv/Slow", 300)
        // The host's clock stands still unless moved: move it with real time while the call runs.
        val clock = Thread {
            try {
                var last = System.nanoTime()
                while (true) {
                    Thread.sleep(1)
                    val now = System.nanoTime()
                    // Moves the shadow clock forward by the real time elapsed in each 1 ms round,
                    // so the costs track the 300 ms server delay.
                    ShadowSystemClock.advanceBy(Duration.ofNanos(now - last))
                    last = now
                }
            } catch (e: InterruptedException) {
            }
        }.apply { start() }
        val request = NetRequest("DemoSrv", "Slow", "{}")
        echo(request, true)
        // The interrupt ends the sleep with InterruptedException, which the empty catch turns into
        // the thread's exit.
        clock.interrupt()
        val stat = request.stat!!
        // A 200 ms floor against a 300 ms delay allows for coarse clock steps; on failure the
        // message prints the whole stat.
        assertTrue(stat.toString(), stat.responseHeadersCost >= 200)
        assertTrue(stat.toString(), stat.totalCost >= stat.responseHeadersCost)
    }
}
