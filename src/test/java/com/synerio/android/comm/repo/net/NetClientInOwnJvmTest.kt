package com.synerio.android.comm.repo.net

import backend.LocalBackends
import com.tencent.tcomponent.requestcenter.RequestManager
import http.HttpHeader
import knockknock.CosStsSrv
import net.draleria.LightingManager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timing.RequestConfig

/** Signed JSON and protobuf API calls through NetClient and the request center against the local backend. */
@RunWith(RobolectricTestRunner::class)
class NetClientInOwnJvmTest {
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
            val (ok, _) = proto(stsRequest("knock-user"), CosStsSrv.GetCosSTSTmpCredentialsRsp::class.java, forceHttp)
            assertTrue(ok!!.responseData!!.tmpSecretId.isNotEmpty())
            assertTrue(ok.responseData!!.expiredTime > ok.responseData!!.startTime)
        }
        val (_, err) = proto(stsRequest("nope"), CosStsSrv.GetCosSTSTmpCredentialsRsp::class.java, true)
        assertEquals(4001, err!!.errorCode)
        assertEquals("unknown bucket: nope", err.errorMsg)
    }

    @Test
    fun timeoutGives1003() {
        backend.delay("/knockknock.CosSTSSrv/GetCosSTSTmpCredentials", 4000)
        val (_, timeout) = proto(stsRequest("knock-user", 1500), CosStsSrv.GetCosSTSTmpCredentialsRsp::class.java, true)
        backend.delay("/knockknock.CosSTSSrv/GetCosSTSTmpCredentials", 0)
        assertEquals(1003, timeout!!.errorCode)
    }
}
