/*
 * Records per-call network phase timestamps for OkHttp. The factory creates a new listener for
 * each call and stores it in a shared map keyed by the request's tag. OkHttp then drives the
 * overridden callbacks, and each one writes SystemClock.elapsedRealtime milliseconds into that
 * listener's CallTimings. removeTiming looks the listener up by the same tag and removes it;
 * entries that are never removed stay in the map.
 */
package com.tencent.tcomponent.requestcenter

import android.os.SystemClock
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import timing.CallTimings

class RequestEventListener : EventListener() {
    //当前请求耗时
    private val timing = CallTimings()

    //用于保存所有当前请求的耗时对象（per call）,不同并发的request请求互不冲突
    companion object {
        //创建每个call独享的EventListener
        private val factory = object : EventListener.Factory {
            override fun create(call: Call): EventListener {
                return createListener(call)
            }
        }
        //用于保存所有当前请求的耗时对象（per call）,不同并发的request互不冲突
        private val listenerMap = ConcurrentHashMap<String, RequestEventListener>()

        private fun createListener(call: Call): EventListener {
            val mRequestEventListener = RequestEventListener()
            // The tag must be a non-null String, because the cast throws otherwise. Two live calls
            // with the same tag share one key, so the later listener replaces the earlier one in
            // the map.
            listenerMap[call.request().tag() as String] = mRequestEventListener
            return mRequestEventListener
        }

        fun getFactory(): EventListener.Factory {
            return factory
        }

        private fun getTiming(mRequestEventListener: RequestEventListener): CallTimings {
            return mRequestEventListener.timing
        }

        private fun getListenerMap(): ConcurrentHashMap<String, RequestEventListener> {
            return listenerMap
        }

        // Returns null when nothing is stored under the tag, for example when asked again for a
        // tag whose entry was already removed.
        fun removeTiming(call: Call): CallTimings? {
            val mRequestEventListener = getListenerMap()[call.request().tag() as String]
            getListenerMap().remove(call.request().tag() as String)
            return if (mRequestEventListener == null) null else getTiming(mRequestEventListener)
        }
    }

    override fun callEnd(call: Call) {
        timing.callEnd = SystemClock.elapsedRealtime()
    }

    /**
     * A failed call stamps the same callEnd field as a successful one, so the timings alone do not
     * show which of the two happened.
     */
    override fun callFailed(call: Call, ioe: IOException?) {
        timing.callEnd = SystemClock.elapsedRealtime()
    }

    override fun callStart(call: Call) {
        timing.callStart = SystemClock.elapsedRealtime()
    }

    /**
     * Connection events and request header or body events are not recorded.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {}

    override fun connectionReleased(call: Call, connection: Connection) {}

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        timing.connectEnd = SystemClock.elapsedRealtime()
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        // A failed connect also stamps connectEnd. When OkHttp retries another route, the later
        // connectStart and connectEnd overwrite the earlier values, so each field holds the last
        // attempt.
        timing.connectEnd = SystemClock.elapsedRealtime()
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        timing.connectStart = SystemClock.elapsedRealtime()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        timing.dnsEnd = SystemClock.elapsedRealtime()
    }

    override fun dnsStart(call: Call, domainName: String) {
        timing.dnsStart = SystemClock.elapsedRealtime()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {}

    override fun requestBodyStart(call: Call) {}

    override fun requestHeadersEnd(call: Call, request: Request) {}

    override fun requestHeadersStart(call: Call) {}

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        timing.responseBodyEnd = SystemClock.elapsedRealtime()
    }

    override fun responseBodyStart(call: Call) {
        timing.responseBodyStart = SystemClock.elapsedRealtime()
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        timing.responseHeadersEnd = SystemClock.elapsedRealtime()
    }

    override fun responseHeadersStart(call: Call) {
        timing.responseHeadersStart = SystemClock.elapsedRealtime()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        timing.secureConnectEnd = SystemClock.elapsedRealtime()
    }

    override fun secureConnectStart(call: Call) {
        timing.secureConnectStart = SystemClock.elapsedRealtime()
    }
}
