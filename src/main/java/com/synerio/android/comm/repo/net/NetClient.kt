/*
 * Builds signed POST requests for the backend, sends them through the request center over QUIC or
 * HTTP, and turns each result into either a ResponseCallback success or a NetException failure.
 * sendRequest carries a string payload and hands the result to SendRequestListener, which returns
 * the body as UTF-8 text. sendProtoRequest serializes a protobuf message and hands the result to
 * ProtoRequestListener, which decodes the body through handleNetworkResponse and then records the
 * outcome with reportRequest. Signed URLs take their base from AppConfig.environmentCode and carry
 * an HMAC-SHA1 over the path, the server time, a random nonce, the commreq header and the body.
 * Each transfer that returns a response first copies the sys-timestamp header into the
 * application's server time, which later signatures read.
 */
package com.synerio.android.comm.repo.net

import android.os.SystemClock
import com.google.protobuf.ByteString
import com.google.protobuf.GeneratedMessageLite
import com.synerio.android.R
import com.synerio.android.app.BaseApplicationLike
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.ReportBuilder
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.requestcenter.RequestException
import com.tencent.tcomponent.requestcenter.RequestManager
import com.tencent.tcomponent.requestcenter.request.BaseRequest
import app.core.AppConfig
import http.HttpBody
import http.HttpHeader
import knockknock.FlutterPlaceholder
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.JvmField
import okhttp3.Protocol
import okhttp3.Response
import callbacks.MetricsCallback
import callbacks.RequestCallback
import timing.CallTimings
import com.tencent.tcomponent.requestcenter.request.PostRequest

object NetClient {

    @JvmField
    @Volatile
    var requestCounter: Int = 0

    /**
     * Resolved once, when the object is first initialized, so the base application must exist
     * before NetClient is first touched.
     */
    private val networkErrorMsg: String = BaseApplicationLike.getBaseApplication().getString(R.string.network_error)

    // Key for the HMAC-SHA1 request signature
    private val signingKey: SecretKeySpec by lazy {
        // Built lazily on first use by buildSignedUrl, from the UTF-8 bytes of the string
        // constant.
        SecretKeySpec("SIGNING_KEY_PLACEHOLDER".toByteArray(), "HmacSHA1")
    }

    /**
     * Matches the header name case-insensitively by lowercasing it, and the first match wins. With
     * no such header it returns an empty array, so the signature is still computed, just without
     * that part.
     */
    private fun extractCommReq(headers: ArrayList<HttpHeader>): ByteArray {
        return headers.find { it.name.lowercase(Locale.getDefault()) == "commreq" }
            ?.value?.toByteArray() ?: "".toByteArray()
    }

    /**
     * Protobuf wire encoding of the payload; sendProtoRequest caches the result in request.body,
     * so this runs at most once per request object.
     */
    private fun <S : GeneratedMessageLite<*, *>> serializeRequest(request: NetRequest<S>): ByteArray {
        return request.payload.toByteArray()
    }

    /**
     * Reports an empty body as error 1011 with the localized response_error text and no decoded
     * proto attached.
     */
    private fun <T> dispatchEmptyResponse(
        callback: ResponseCallback<T>,
        requestCmd: String,
        request: NetRequest<*>,
        headers: List<HttpHeader>,
        cost: Long,
        protocol: Int
    ) {
        val errorMsg = BaseApplicationLike.getBaseApplication().getString(R.string.response_error)
        GLog.e(
            "NetClient",
            "sendHttpRequest fail requestCmd=$requestCmd,errMsg=response data is empty, protocol=$protocol" +
            ",businessType=${request.retryLimit}, headers=$headers"
        )
        callback.onFailure(NetException(1011, errorMsg, requestCmd, cost, null, protocol))
    }

    /**
     * Logs the transport failure and maps it to a NetException that always carries the generic
     * network error text, whatever the cause.
     */
    private fun <T> dispatchRequestError(
        error: RequestException,
        callback: ResponseCallback<T>,
        requestCmd: String,
        request: NetRequest<*>,
        headers: List<HttpHeader>,
        cost: Long,
        protocol: Int
    ) {
        GLog.e(
            "NetClient",
            "sendHttpRequest fail requestCmd=$requestCmd,errMsg=$error,protocol=$protocol" +
            ",businessType=${request.retryLimit},header=$headers"
        )
        // A non-zero library code passes through unchanged. With code 0, a SocketTimeoutException
        // cause gives 1003 and any other cause gives 1002.
        val errorCode = when {
            error.errorCode != 0 -> error.errorCode
            error.cause is SocketTimeoutException -> 1003
            else -> 1002
        }
        callback.onFailure(NetException(errorCode, networkErrorMsg, requestCmd, cost, null, protocol))
    }

    /**
     * Delivery interface used by both send paths; handleNetworkResponse and the listeners call it
     * on whichever thread delivers the result.
     */
    interface ResponseCallback<T> {
        fun onSuccess(response: FromServiceMsg<T>)
        fun onFailure(error: NetException)
    }

    interface ServiceResponse<T> {
        /**
         * headers and exception default to null, so implementers can be called with the data
         * alone.
         */
        fun onResponse(data: T?, headers: List<HttpHeader>? = null, exception: NetException? = null)
    }

    /**
     * Sends telemetry for protobuf calls unless module.method is listed in reportExemptions. Both
     * callers pass the elapsed milliseconds as errorCode and the outcome code as resultCode; each
     * timing field falls back to "0" when no metrics were captured.
     */
    private fun reportRequest(request: NetRequest<*>, protocolCode: Int, errorCode: Long, resultCode: Int) {
        val reportKey = request.moduleName + "." + request.methodName
        if (reportExemptions.contains(reportKey)) return
        val stat = request.stat
        // A resultCode of 0 means handleNetworkResponse delivered onSuccess, so this branch sends
        // "1" where the failure branch sends "0".
        if (resultCode == 0) {

            ReportBuilder.create("1610000010101")
                .setChannel(reportKey)
                .setOsVersion("1")
                .setBrand("2")
                .setRegion(protocolCode.toString())
                .setUserId(request.attempt.toString())
                .setErrorCode(errorCode)
                .setScene(stat?.dnsCost?.toString() ?: "0")
                .setSource(stat?.secureConnectCost?.toString() ?: "0")
                .setTarget(stat?.connectCost?.toString() ?: "0")
                .setResult(stat?.responseHeadersCost?.toString() ?: "0")
                .setModel(stat?.responseBodyCost?.toString() ?: "0")
                .setRemark(stat?.totalCost?.toString() ?: "0")
                .send()

            // The second event is sent only when the transfer actually ran over QUIC (protocolCode
            // 2).
            if (protocolCode == 2) {
                ReportBuilder.create("1610000010102")
                    .setChannel(reportKey)
                    .setOsVersion("1")
                    .setBrand("2")
                    .setErrorCode(errorCode)
                    .send()
            }
        } else {

            // Failure event: the same timing fields, plus the outcome code in the duration slot,
            // so an empty body is reported with 1011 and a decode error with 1012.
            ReportBuilder.create("1610000010101")
                .setChannel(reportKey)
                .setOsVersion("0")
                .setBrand("2")
                .setRegion(protocolCode.toString())
                .setUserId(request.attempt.toString())
                .setErrorCode(errorCode)
                .setDuration(resultCode.toLong())
                .setScene(stat?.dnsCost?.toString() ?: "0")
                .setSource(stat?.secureConnectCost?.toString() ?: "0")
                .setTarget(stat?.connectCost?.toString() ?: "0")
                .setResult(stat?.responseHeadersCost?.toString() ?: "0")
                .setModel(stat?.responseBodyCost?.toString() ?: "0")
                .setRemark(stat?.totalCost?.toString() ?: "0")
                .send()

            if (protocolCode == 2) {
                ReportBuilder.create("1610000010102")
                    .setChannel(reportKey)
                    .setOsVersion("0")
                    .setBrand("2")
                    .setErrorCode(errorCode)
                    .send()
            }
        }
    }

    /**
     * Header name match is exact and case-sensitive. The value is parsed as a double and then
     * truncated, so "123.9" stores 123; a malformed value is only logged and leaves the server
     * time unchanged.
     */
    private fun syncServerTime(headers: List<HttpHeader>) {
        val timestampHeader = headers.find { it.name == "sys-timestamp" } ?: return
        try {
            val timestamp = timestampHeader.value.toDouble()
            AppUtil.getBaseApplicationLike().serverTime = timestamp.toLong()
        } catch (e: NumberFormatException) {
            GLog.e("NetClient", "timestamp in wrong format:" + timestampHeader.value)
        }
    }

    /**
     * For environment codes 2, 3 and 6 it swaps the production host prefix for the test host
     * prefix; any other code returns the input unchanged.
     */
    fun toTestUrl(org: String): String {
        var url = org
        when (AppConfig.environmentCode) {
            2,
            6 -> url = url.replace("https://www.app.example", "https://test-www.app.example")
            3 -> url = url.replace("https://www.app.example", "https://test-www.app.example")
        }
        return url
    }

    /**
     * Only QUIC maps to 2; HTTP/1.1, HTTP/2 and every other negotiated protocol map to 1.
     */
    private fun toProtocolCode(protocol: Protocol): Int {
        return when (protocol) {
            Protocol.QUIC -> 2
            else -> 1
        }
    }

    @Throws(IOException::class)
    private fun toHexString(bs: ByteArray): String {
        // Each byte becomes two lowercase hex digits, with negative bytes formatted unsigned (-1
        // gives "ff"), so a 20-byte SHA-1 MAC yields 40 characters.
        return bs.joinToString("") { "%02x".format(it) }
    }

    /**
     * Returns only the query string, not a full URL. The nonce is new on every call, so signing
     * the same body twice gives different signatures, and the timestamp is whatever syncServerTime
     * last stored.
     */
    fun buildSignedUrl(path: String, body: ByteArray, commReq: ByteArray): String {
        val nonce = UUID.randomUUID().toString()
        val timestamp = AppUtil.getBaseApplicationLike().getServerTime()

        // The MAC covers path, timestamp as decimal text, nonce, commReq and body in that order;
        // reordering the updates changes the signature. If any step throws, the signature becomes
        // empty and the query is still returned.
        val signature = try {
            val hmac = Mac.getInstance("HmacSHA1")
            hmac.init(signingKey)
            hmac.update(path.toByteArray())
            hmac.update(timestamp.toString().toByteArray())
            hmac.update(nonce.toByteArray())
            hmac.update(commReq)
            hmac.update(body)
            toHexString(hmac.doFinal())
        } catch (e: Exception) {
            GLog.e("NetClient", "generateUrl: gen signature failed! $e")
            ""
        }

        return "x-sx-timestamp=${timestamp}&x-sx-nonce=${nonce}&x-sx-signature=${signature}"
    }

    /**
     * Environment codes 2, 3 and 6 select the test API host; every other code, including unknown
     * ones, selects production.
     */
    fun getBaseUrl(): String {
        return when (AppConfig.environmentCode) {
            2,
            3,
            6 -> "https://test-api.app.example"
            else -> "https://api.app.example"
        }
    }

    /**
     * Decodes responseBuffer as responseClass, checks the message's ret_ field, and calls exactly
     * one of onSuccess or onFailure unless a callback itself throws. An undecodable body gives
     * 1012, while a non-zero ret_ becomes the error code with msg_ as its message and the decoded
     * proto attached.
     */
    fun <T : GeneratedMessageLite<*, *>> handleNetworkResponse(
        fromServiceMsg: FromServiceMsg<T>,
        responseClass: Class<T>,
        callback: ResponseCallback<T>,
        requestHeaders: List<HttpHeader>
    ) {
        // Set just before onSuccess runs, so an exception thrown inside the success callback is
        // not reported a second time as a decode failure.
        var successDelivered = false
        try {
            // For RspFlutter the raw bytes are wrapped as-is, with no parsing and no ret_ check.
            if (responseClass == FlutterPlaceholder.RspFlutter::class.java) {
                @Suppress("UNCHECKED_CAST")
                fromServiceMsg.responseData = FlutterPlaceholder.RspFlutter.newBuilder()
                    .setData(ByteString.copyFrom(fromServiceMsg.responseBuffer))
                    .build() as T
                successDelivered = true
                callback.onSuccess(fromServiceMsg)
                return
            }

            // Generated lite messages hide their no-arg constructor, so it is made accessible to
            // obtain an instance whose parser decodes the bytes.
            val decoder = responseClass.getDeclaredConstructor().apply {
                isAccessible = true
            }.newInstance().getParserForType()

            val parsed: Any? = decoder.parseFrom(fromServiceMsg.responseBuffer)
            // A parse result of another type is turned into null here, so it takes the 1012
            // decode-error path below.
            val responseProto = if (responseClass.isInstance(parsed)) responseClass.cast(parsed) else null

            if (responseProto == null) {
                val errorMsg = BaseApplicationLike.getBaseApplication().getString(R.string.response_error)
                GLog.e(
                    "NetClient",
                    "handlerNetworkResponse fail requestCmd=${fromServiceMsg.cmd},errMsg=response package decode error," +
                    "protocol = ${fromServiceMsg.protocol},headers=$requestHeaders"
                )
                callback.onFailure(NetException(1012, errorMsg, fromServiceMsg.cmd, fromServiceMsg.cost, null, fromServiceMsg.protocol))
                return
            }

            // Result code and message are read from the generated proto fields by reflection
            var resultCode = 0
            // If ret_ or msg_ is missing or has another type, the exception is swallowed.
            // resultCode stays at whatever was read so far (0 if nothing), and the message becomes
            // empty, so a proto without ret_ counts as success.
            val resultMessage = try {
                val retField = responseClass.getDeclaredField("ret_").apply { isAccessible = true }
                val msgFieldRef = responseClass.getDeclaredField("msg_").apply { isAccessible = true }
                resultCode = retField.get(responseProto) as Int
                msgFieldRef.get(responseProto) as String
            } catch (e: Exception) {
                GLog.w("NetClient", "handlerNetworkResponse, parse ret and errorMsg error, e = $e")
                ""
            }

            // Example: ret_ = 5 and msg_ = "busy" produce onFailure with code 5, message "busy"
            // and the decoded proto attached.
            if (resultCode == 0) {
                fromServiceMsg.responseData = responseProto
                successDelivered = true
                callback.onSuccess(fromServiceMsg)
            } else {
                GLog.e(
                    "NetClient",
                    "handlerNetworkResponse fail requestCmd=${fromServiceMsg.cmd},resultCode = $resultCode," +
                    "errMsg=$resultMessage,protocol = ${fromServiceMsg.protocol},headers=$requestHeaders"
                )
                callback.onFailure(NetException(resultCode, resultMessage, fromServiceMsg.cmd, fromServiceMsg.cost, responseProto, fromServiceMsg.protocol))
            }
        } catch (throwable: Throwable) {
            if (successDelivered) {
                // The request center would turn a rethrow into onFailure as a network error.
                GLog.e("NetClient", "handlerNetworkResponse success callback failed requestCmd=${fromServiceMsg.cmd}", throwable)
                return
            }
            // Any other exception, including a failure from the parser, becomes 1012 with the
            // exception text as its message.
            val exception = NetException(1012, throwable.toString(), fromServiceMsg.cmd, fromServiceMsg.cost, null, fromServiceMsg.protocol)
            callback.onFailure(exception)
        }
    }

    /**
     * Sends a string payload. When retryLimit is 3, the caller's own headers and the URL domain +
     * reportName are used with no signature; otherwise fresh headers are built and a signed URL is
     * appended.
     */
    fun sendRequest(
        request: NetRequest<String>,
        callback: ResponseCallback<String>,
        enforceHttp11: Boolean
    ) {
        val body = HttpBody(request.payload)
        var headers: ArrayList<HttpHeader>
        val url: String

        if (request.retryLimit == 3) {
            headers = request.reqHeaders
            url = request.domain + request.reportName
        } else {
            headers = NetConfig.buildHeaders(request.path, true)
            val path = "/${request.groupName}.${request.moduleName}/${request.methodName}"
            // commReq is taken from the just-built headers, so the signature covers the same value
            // that is sent.
            val commReq = extractCommReq(headers)
            url = getBaseUrl() + path + "?" + buildSignedUrl(path, request.payload.toByteArray(), commReq)
        }

        val httpRequest = com.tencent.tcomponent.requestcenter.request.PostRequest(url)
            .withBody(body)
            .withTimeout(request.timeoutMs)
            .withHeaders(headers)

        // The group.module.method command name is used in every log line and in the resulting
        // FromServiceMsg.
        val requestCmd = request.groupName + "." + request.moduleName + "." + request.methodName
        // protocol records the transport as 2 for QUIC and 1 for HTTP, the same codes
        // toProtocolCode produces.
        if (ServerConfigUtil.isServerEnabled && !enforceHttp11) {
            request.protocol = 2
            httpRequest.withRequestType(BaseRequest.RequestType.QUIC)
        } else {
            request.protocol = 1
            httpRequest.withRequestType(BaseRequest.RequestType.HTTP)
        }

        // The listener keeps the request headers only so failures can be logged with them.
        RequestManager.getInstance().sendRequest(
            httpRequest,
            SendRequestListener(httpRequest, request, callback, requestCmd, headers)
        )
    }

    /**
     * Unlike sendRequest, the URL is always signed here; retryLimit 3 only switches to the
     * caller's headers.
     */
    fun <S : GeneratedMessageLite<*, *>, T : GeneratedMessageLite<*, *>> sendProtoRequest(
        request: NetRequest<S>,
        responseClass: Class<T>,
        callback: ResponseCallback<T>,
        enforceHttp11: Boolean
    ) {
        // Serialized once and cached, so the bytes in the body are exactly the bytes covered by
        // the signature below, and a resent request reuses them.
        if (request.body == null) {
            request.body = serializeRequest(request)
        }

        val body = ProtobufRequestBody(request.body!!)
        val headers = if (request.retryLimit == 3) {
            request.reqHeaders
        } else {
            NetConfig.buildHeaders(request.path)
        }

        val path = "/${request.groupName}.${request.moduleName}/${request.methodName}"
        val commReq = extractCommReq(headers)
        val url = getBaseUrl() + path + "?" + buildSignedUrl(path, request.body!!, commReq)

        val httpRequest = com.tencent.tcomponent.requestcenter.request.PostRequest(url)
            .withBody(body)
            .withTimeout(request.timeoutMs)
            .withHeaders(headers)

        if (ServerConfigUtil.isServerEnabled && !enforceHttp11) {
            request.protocol = 2
            httpRequest.withRequestType(BaseRequest.RequestType.QUIC)
        } else {
            request.protocol = 1
            httpRequest.withRequestType(BaseRequest.RequestType.HTTP)
        }

        val requestCmd = request.groupName + "." + request.moduleName + "." + request.methodName
        // Cost is measured from this moment, because ProtoRequestListener ignores the start time
        // the request center reports.
        val startTime = SystemClock.elapsedRealtime()

        RequestManager.getInstance().sendRequest(
            httpRequest,
            ProtoRequestListener(httpRequest, request, requestCmd, responseClass, callback, headers, startTime)
        )
    }

    /**
     * Result of a JSON request: the body as UTF-8 text, or error 1011 when it is empty.
     */
    private class SendRequestListener(
        private val httpRequest: PostRequest,
        private val request: NetRequest<String>,
        private val callback: ResponseCallback<String>,
        private val requestCmd: String,
        private val headers: ArrayList<HttpHeader>
    ) : RequestCallback<ByteArray>(), MetricsCallback {
        /**
         * Supplied by the request center through setStartTime; onSuccess and onError subtract it
         * from the clock to get cost.
         */
        private var startTime = 0L
        /**
         * Starts as the requested transport and is replaced in parseResponse by the protocol the
         * response actually used.
         */
        private var protocolCode = request.protocol

        override fun setStartTime(startTime: Long) {
            this.startTime = startTime
        }

        override fun setMetrics(metrics: CallTimings?) {
            request.stat = metrics
        }

        override fun getMetrics(): CallTimings? = request.stat

        /**
         * A missing body becomes an empty array, which onSuccess then reports as error 1011.
         */
        override fun parseResponse(response: Response): ByteArray {
            protocolCode = toProtocolCode(response.protocol())
            return response.body()?.bytes() ?: ByteArray(0)
        }

        override fun onSuccess(data: ByteArray?, rspHeaders: List<HttpHeader>) {
            val cost = SystemClock.elapsedRealtime() - startTime
            syncServerTime(rspHeaders)
            if (data == null || data.isEmpty()) {
                dispatchEmptyResponse(callback, requestCmd, request, headers, cost, protocolCode)
                return
            }
            // The message carries both the raw bytes and their UTF-8 text; no ret_ check is
            // applied to string responses.
            val msg = FromServiceMsg(data, String(data, Charsets.UTF_8), rspHeaders, 0, cost, requestCmd, protocolCode)
            callback.onSuccess(msg)
        }

        override fun onError(e: RequestException) {
            // Transport errors report the requested transport from request.protocol, because no
            // response protocol was observed.
            dispatchRequestError(e, callback, requestCmd, request, headers, SystemClock.elapsedRealtime() - startTime, request.protocol)
        }
    }

    /**
     * Result of a protobuf request: the body decoded as [responseClass] by handleNetworkResponse, and reported.
     */
    private class ProtoRequestListener<S : GeneratedMessageLite<*, *>, T : GeneratedMessageLite<*, *>>(
        private val httpRequest: PostRequest,
        private val request: NetRequest<S>,
        private val requestCmd: String,
        private val responseClass: Class<T>,
        private val callback: ResponseCallback<T>,
        private val headers: ArrayList<HttpHeader>,
        private val startTime: Long
    ) : RequestCallback<ByteArray>(), MetricsCallback {
        /**
         * Starts as the requested transport and is overwritten by parseResponse with the protocol
         * the response used.
         */
        private var protocolCode = request.protocol

        /**
         * Intentionally empty: the start time is fixed at construction, from sendProtoRequest.
         */
        override fun setStartTime(startTime: Long) {}

        override fun setMetrics(metrics: CallTimings?) {
            request.stat = metrics
        }

        override fun getMetrics(): CallTimings? = request.stat

        override fun parseResponse(response: Response): ByteArray {
            protocolCode = toProtocolCode(response.protocol())
            return response.body()?.bytes() ?: ByteArray(0)
        }

        override fun onSuccess(data: ByteArray?, rspHeaders: List<HttpHeader>) {
            val cost = SystemClock.elapsedRealtime() - startTime
            syncServerTime(rspHeaders)
            if (data == null || data.isEmpty()) {
                // Reported as outcome 1011 before dispatch, matching the code
                // dispatchEmptyResponse delivers.
                reportRequest(request, protocolCode, cost, 1011)
                dispatchEmptyResponse(callback, requestCmd, request, headers, cost, protocolCode)
                return
            }
            // The wrapper callback records the failure code. handleNetworkResponse runs
            // synchronously, so resultCode is final when reportRequest runs (0 on success, for
            // example 1012 on a decode error).
            var resultCode = 0
            handleNetworkResponse(FromServiceMsg(data, null, rspHeaders, 0, cost, requestCmd, protocolCode), responseClass,
                object : ResponseCallback<T> {
                    override fun onSuccess(response: FromServiceMsg<T>) = callback.onSuccess(response)
                    override fun onFailure(error: NetException) {
                        resultCode = error.errorCode
                        callback.onFailure(error)
                    }
                }, headers)
            reportRequest(request, protocolCode, cost, resultCode)
        }

        override fun onError(e: RequestException) {
            val cost = SystemClock.elapsedRealtime() - startTime
            // Filled in by the wrapper with the mapped code, so a timeout is reported as 1003 and
            // an error carrying its own code keeps that code.
            var resultCode = 0
            dispatchRequestError(e, object : ResponseCallback<T> {
                override fun onSuccess(response: FromServiceMsg<T>) = callback.onSuccess(response)
                override fun onFailure(error: NetException) {
                    resultCode = error.errorCode
                    callback.onFailure(error)
                }
            }, requestCmd, request, headers, cost, request.protocol)
            reportRequest(request, request.protocol, cost, resultCode)
        }
    }
}
