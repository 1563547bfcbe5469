/*
 * Fetches a URL over the device's cellular network, even when another network is the active one,
 * and hands the response back to Flutter. request first calls selectMobileNetwork, which checks
 * connectivity and mobile-data state, asks for a cellular network and waits for it to appear. The
 * callback from that request is kept in networkCallback, and request takes it and unregisters it
 * once the work ends or fails early. downloadBytes runs on a worker thread, records each HTTP
 * status in statusCode and follows 302 redirects on the same Network. Results are posted to the
 * main looper and always arrive as a map with "body" and "statusCode" keys.
 */
package com.tencent.tencent_lu_flutter

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okio.buffer
import okio.source
import org.json.JSONObject

class LUGateWayRequester(private val context: Context) {
    /**
     * A body that isn't a JSON object yields a null "body", since jsonToMap returns null on
     * JSONException. For example, a 404 reaches here as an empty string, so Flutter gets body null
     * and statusCode 404.
     */
    private fun deliverBody(data: String, result: MethodChannel.Result) {
        val map = HashMap<String, Any?>()
        map["body"] = NetworkUtils.jsonToMap(data)
        map["statusCode"] = statusCode
        result.success(map)
    }

    /**
     * Bound to the main looper so result.success is called on the platform thread, as Flutter
     * requires.
     */
    private lateinit var handler: Handler
    private val connManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    /**
     * Written by downloadBytes on the worker thread and read later in deliverBody, so it holds the
     * status of the last hop of the last download.
     */
    private var statusCode: Int = 0
    /**
     * Holds the callback registered by the latest selectMobileNetwork; request takes and clears it
     * so each callback is unregistered once.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    init {
        this.handler = Handler(Looper.getMainLooper())
    }

    fun request(url: String?, result: MethodChannel.Result) {
        // Runs on the caller's thread and can block it for up to three seconds while waiting for
        // the cellular network.
        val mobileNet: Network? = this.selectMobileNetwork()
        val callback = networkCallback
        networkCallback = null
        Log.d("handleGateWay", "[url] $url, [mobileNet] $mobileNet")

        // An empty URL or no cellular network is reported with status 100001 rather than as a
        // channel error.
        if (TextUtils.isEmpty(url) || mobileNet == null) {
            callback?.let { connManager.unregisterNetworkCallback(it) }
            val map = HashMap<String, Any?>()
            map["body"] = NetworkUtils.jsonToMap("{\"errorMsg\": \"mobileNet == null\"}")
            map["statusCode"] = 100001
            result.success(map)
            return
        }

        // Network I/O is done off the main thread, which Android forbids for sockets.
        Thread {
            try {
                var response = downloadBytes(url!!, mobileNet)
                // A null download result, meaning a status other than 200 or 302, becomes an empty
                // body.
                handler.post { deliverBody(String(response ?: "".toByteArray()), result) }
            } catch (e: Exception) {
                handler.post { deliverError(e, result) }
            } finally {
                // Runs after success or failure, releasing the cellular network request in both
                // cases.
                callback?.let { connManager.unregisterNetworkCallback(it) }
            }
        }.start()
    }

    private fun deliverError(e: Exception, result: MethodChannel.Result) {
        val map = HashMap<String, Any?>()
        // JSONObject.quote escapes the exception text so the built string stays valid JSON.
        map["body"] = NetworkUtils.jsonToMap("{\"errorMsg\": ${JSONObject.quote(e.toString())}}")
        map["statusCode"] = 100002
        result.success(map)
    }

    /**
     * Recursive per redirect hop: the first call has redirects 0, so 20 redirects are followed and
     * the 21st throws.
     */
    @Throws(IOException::class)
    private fun downloadBytes(url: String, network: Network, redirects: Int = 0): ByteArray? {
        if (redirects > 20) {
            throw IOException("Too many redirects: $redirects")
        }
        val reqUrl = URL(url)
        // Opening through the given Network binds the connection to that network instead of the
        // default route.
        val connection = network.openConnection(reqUrl) as HttpURLConnection
        connection.readTimeout = 5 * 1000
        connection.connectTimeout = 5 * 1000
        connection.instanceFollowRedirects = false
        connection.requestMethod = "GET"
        connection.addRequestProperty("accept", "*/*")
        try {
            // Overwritten on every hop, so after a redirect chain it holds the final hop's code.
            statusCode = connection.responseCode
            when (connection.responseCode) {
                200 -> {
                    val inputStream = connection.inputStream
                    return inputStream.use { it.source().buffer().readByteArray() }
                }

                // Redirects are followed by hand so they stay on the same network
                302 -> {
                    // The next hop reuses the same Network and counts one more redirect.
                    val nextUrl = connection.getHeaderField("Location")
                    return downloadBytes(nextUrl, network, redirects + 1)
                }

                else -> return null
            }
        } finally {
            // Each hop disconnects its own connection, an outer hop only after the nested call
            // returns.
            connection.disconnect()
        }
    }

    /**
     * Returns a cellular Network or null: no active network, mobile data off or an API level below
     * Lollipop gives null at once, otherwise it waits up to three seconds for onAvailable.
     */
    @SuppressLint("MissingPermission", "DiscouragedPrivateApi")
    private fun selectMobileNetwork(): Network? {
        val networkInfo = connManager.activeNetworkInfo
        // Treated as unavailable only when there is no active network info or it is neither
        // connected nor available.
        val available = !(networkInfo == null || (!networkInfo.isConnected && !networkInfo.isAvailable))
        Log.d("reqMobileNet", "[available] $available")
        if (!available) {
            Log.d("reqMobileNet", "return null")
            return null
        }
        // Hidden API telling whether mobile data is switched on
        val method = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
        // Needed to invoke a method that isn't public.
        method.isAccessible = true
        val mobileEnable = method.invoke(connManager) as Boolean
        Log.d("reqMobileNet", "[mobileEnabled] $mobileEnable")
        if (!((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && mobileEnable)) {
            Log.d("reqMobileNet", "return null")
            return null
        }
        Log.d(
            "reqMobileNet",
            "(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mobileEnable) == true"
        )
        var mobileNet: Network? = null
        val netWorkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        val countDownLatch = CountDownLatch(1)
        val netWorkCallback: ConnectivityManager.NetworkCallback =
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    Log.d("reqMobileNet", "requestNetwork, onAvailable")

                    // Written on the ConnectivityManager callback thread; the latch makes the
                    // value visible to the waiting thread.
                    mobileNet = network
                    var linkProperties = connManager.getLinkProperties(network)
                    var address = linkProperties!!.linkAddresses[0].address.hostAddress
                    // Releases the waiting await before its timeout.
                    countDownLatch.countDown()
                }
            }
        connManager.requestNetwork(netWorkRequest, netWorkCallback)
        // Stored so request can unregister it, including when the wait times out.
        networkCallback = netWorkCallback
        // Wait at most 3 seconds for the cellular network to come up
        countDownLatch.await(3, TimeUnit.SECONDS)
        Log.d("reqMobileNet", "requestNetwork finish")
        // Null if onAvailable didn't run within the timeout.
        return mobileNet
    }
}
