/*
 * Sends each OkHttp request through LightingManager2's engine instead of the rest of the chain,
 * then rebuilds an OkHttp Response from the engine's result. intercept copies the URL, timeouts,
 * headers, method and a fully buffered body into a Lighting Request, runs it synchronously, and
 * maps protocol, status, headers and body back. A shared counter gives each request a distinct
 * tag. LightingManager2.init must have run first, since engine is lateinit. On an exception or a
 * null response it logs and returns null; chain.proceed is never called.
 */
package net.draleria

import com.tencent.crossing.lighting.Body
import com.tencent.crossing.lighting.HttpMethod
import com.tencent.crossing.lighting.LightingCall
import com.tencent.crossing.lighting.NetProtocol
import com.tencent.crossing.lighting.Request
import com.tencent.tcomponent.log.GLog

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicInteger

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody

import okio.buffer
import okio.sink
import okio.source

/**
 * Sends OkHttp requests through the Lighting engine and converts its responses back.
 */
class LightingInterceptor : Interceptor {

    companion object {
        /**
         * Shared by all interceptor instances and atomic, so concurrent calls get distinct tag
         * suffixes.
         */
        private val requestCounter = AtomicInteger(0)
    }

    /**
     * Any Lighting protocol not listed falls back to HTTP/1.0.
     */
    private fun NetProtocol.toOkHttpProtocol(): Protocol {
        return when(this) {
            NetProtocol.HTTP_1_0 -> Protocol.HTTP_1_0
            NetProtocol.HTTP_1_1 -> Protocol.HTTP_1_1
            NetProtocol.H2 -> Protocol.HTTP_2
            NetProtocol.QUIC -> Protocol.QUIC
            else -> Protocol.HTTP_1_0
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response? {
        val engine = LightingManager2.engine
        val okHttpRequest = chain.request()
        var lightingCall: LightingCall? = null
        var lightingBody: Body? = null
        try {
            val requestBuilder = Request.Builder()
                .url(okHttpRequest.url().toString())
                .fullRead(true)
                .readTimeoutMs(chain.readTimeoutMillis())
                .connectTimeoutMs(chain.connectTimeoutMillis())

            // The tag is the encoded path plus a counter value, e.g. "/v1/feed-7" for the eighth
            // request, since the counter starts at 0.
            requestBuilder.tag("${okHttpRequest.url().encodedPath()}-${requestCounter.andIncrement}")

            okHttpRequest.headers()?.let { headers ->
                headers.names()?.forEach { name ->
                    requestBuilder.addHeader(name, headers[name])
                }
            }

            // The body's content type lives on the RequestBody rather than in the headers, so it
            // is added here.
            okHttpRequest.body()?.contentType()?.let { contentType ->
                requestBuilder.addHeader("content-type", contentType.toString())
            }

            // Every method other than GET, including PUT, DELETE and HEAD, is sent as POST.
            if (okHttpRequest.method() == "GET") {
                requestBuilder.method(HttpMethod.GET)
            } else {
                requestBuilder.method(HttpMethod.POST)
            }

            // The body is written into memory first so its byte count is known and can be passed
            // to the Lighting Body with the stream.
            okHttpRequest.body()?.also {
                val buffer = ByteArrayOutputStream()
                val bufferedSink = buffer.sink().buffer()
                it.writeTo(bufferedSink)
                bufferedSink.flush()
                buffer.close()
                val outBuffer = buffer.toByteArray()
                val bodyStream = ByteArrayInputStream(outBuffer)
                requestBuilder.body(Body(bodyStream, "", outBuffer.size))
            }

            lightingCall = engine.newCall(requestBuilder.build())

            val lightingResponse = lightingCall.execute()

            if (lightingResponse != null) {
                val okHttpResponseBuilder = Response.Builder()
                    .request(okHttpRequest)
                    .protocol(lightingResponse.protocol.toOkHttpProtocol())
                    .code(lightingResponse.statusCode)
                    .message("")

                // LightingCost carries the engine's reported time in ms, or 0 when there is no
                // profile info.
                val okHttpHeaderBuilder = Headers.Builder().add("LightingCost", "${lightingResponse.profileInfo?.costTimeMs ?: 0}")
                lightingResponse.headers.headers?.forEach {
                    okHttpHeaderBuilder.add(it.name, it.value)
                }
                okHttpResponseBuilder.headers(okHttpHeaderBuilder.build())

                // A null body throws here and is caught below, so the call then returns null.
                lightingBody = lightingResponse.body!!
                val byteArrays = ByteArrayInputStream(
                    lightingBody.asByteArray()
                ).source()

                // The length comes from the Lighting headers; a missing or non-numeric value
                // becomes -1, meaning unknown.
                okHttpResponseBuilder.body(
                    RealResponseBody(
                        lightingResponse.headers?.get("content-type"),
                        lightingResponse.headers?.get("content-length")?.toLongOrNull() ?: -1,
                        byteArrays.buffer()
                    )
                )

                okHttpResponseBuilder.receivedResponseAtMillis(System.currentTimeMillis())

                GLog.i(
                    "LightingInterceptor",
                    "Response from lighting: code: ${lightingResponse.statusCode}, protocol: ${lightingResponse.protocol}, cost from lighting: ${lightingResponse.profileInfo?.costTimeMs}"
                )

                return okHttpResponseBuilder.build()
            }
        } catch (e: Exception) {
            GLog.e("LightingInterceptor", "lighting request failed! e: $e")
            e.printStackTrace()
        } finally {
            // Errors while releasing are swallowed so they cannot replace the returned response or
            // the earlier failure.
            try {
                lightingCall?.release()
                lightingBody?.release()
            } catch (e: Exception) {
            }
        }

        // Reached both after a caught exception and after a null response.
        GLog.e("LightingInterceptor", "lighting request failed! lightingResponse is null!")
        return null
    }
}
