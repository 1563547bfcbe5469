/*
 * Tracks the device's current HTTP proxy. start() registers a receiver for proxy-change
 * broadcasts, which updates the shared gProxyInfo, and stop() unregisters it. On Android M and
 * later, both the receiver and getCurrentProxy read ConnectivityManager.defaultProxy. On older
 * versions only the receiver updates gProxyInfo, reading the broadcast extras through reflection.
 * getCurrentProxy therefore reflects changes on those versions only after start() has been called
 * and a broadcast has arrived.
 */
package com.tencent.crossing.lighting.proxy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.tencent.crossing.CrossingManager
import com.tencent.crossing.lighting.ProxyInfo

private const val TAG = "ProxyChangeListener"

object ProxyChangeListener {
    /**
     * Starts as NO_PROXY and is written both by the receiver and by getCurrentProxy.
     */
    private var gProxyInfo = ProxyInfo.NO_PROXY
    /**
     * Guards start and stop so the receiver is registered at most once and is never unregistered
     * while it is not registered.
     */
    private var isStarted = false

    // 通过反射从代理变更广播中读取代理信息
    private fun extractNewProxy(intent: Intent): ProxyInfo? {
        try {
            val proxyChangeIntentArgsClassName: String
            val proxyChangeIntentArguments: String

            // Before Lollipop the broadcast carries a ProxyProperties object under "proxy"; from
            // Lollipop on it carries a ProxyInfo object under the framework's proxy-info extra
            // key.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                proxyChangeIntentArgsClassName = "android.net.ProxyProperties"
                proxyChangeIntentArguments = "proxy"
            } else {
                proxyChangeIntentArgsClassName = "android.net.ProxyInfo"
                proxyChangeIntentArguments = "android.intent.extra.PROXY_INFO"
            }
            // A broadcast without extras throws here; the catch below then turns that into
            // NO_PROXY rather than null.
            val extras = intent.extras!!
            // Null is returned only when the extra is missing, so the caller keeps the previous
            // proxy; every other failure yields NO_PROXY.
            val proxy = extras.get(proxyChangeIntentArguments) ?: return null
            val proxClass = Class.forName(proxyChangeIntentArgsClassName)
            val getHostName = proxClass.getDeclaredMethod("getHost")
            val getPort = proxClass.getDeclaredMethod("getPort")
            val host = getHostName.invoke(proxy) as String
            val port = getPort.invoke(proxy) as Int
            // The PAC URL is only logged and does not affect the result. It is a String on KitKat
            // and a Uri from Lollipop on, so the cast differs per version range.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP -> {
                    val getPacFileUrlName = proxClass.getDeclaredMethod("getPacFileUrl")
                    val pacFileUrl = getPacFileUrlName.invoke(proxy) as String
                    if (!TextUtils.isEmpty(pacFileUrl)) {
                        Log.i(TAG, "pacFileUrl: $pacFileUrl")
                    }
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    val getPacFileUrlName = proxClass.getDeclaredMethod("getPacFileUrl")
                    val pacFileUrl = getPacFileUrlName.invoke(proxy) as Uri
                    if (Uri.EMPTY != pacFileUrl) {
                        Log.i(TAG, "pacFileUrl: $pacFileUrl")
                    }
                }
            }
            // Example: a blank host, or port 0, gives NO_PROXY; a non-blank host with port 8080
            // gives ProxyInfo(1, host, 8080).
            if (host.isBlank() || port <= 0) {
                return ProxyInfo.NO_PROXY
            }
            return ProxyInfo(1, host, port)
        } catch (e: Exception) {
            Log.e(TAG, "e: $e")
        }
        return ProxyInfo.NO_PROXY
    }

    private val proxyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            when (intent.action) {
                "android.intent.action.PROXY_CHANGE" -> { // 代理变更后更新当前代理
                    val cm =
                        CrossingManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // Here a null defaultProxy leaves gProxyInfo unchanged, whereas
                    // getCurrentProxy resets it to NO_PROXY in the same case.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val proxyInfo = cm.defaultProxy
                        if (proxyInfo != null) {
                            gProxyInfo =
                                ProxyInfo(1, proxyInfo.host, proxyInfo.port)
                        }
                    } else {
                        extractNewProxy(intent)?.let { gProxyInfo = it }
                    }
                }
            }
        }
    }

    /**
     * Registers on CrossingManager's context; unregisterReceiver must use that same context for
     * the receiver to be found.
     */
    private fun registerReceiver() {
        val iFilter = IntentFilter()
        iFilter.addAction("android.intent.action.PROXY_CHANGE") // proxy变更的intent
        CrossingManager.getContext()
            .registerReceiver(proxyReceiver, iFilter)
    }

    private fun unregisterReceiver() {
        CrossingManager.getContext().unregisterReceiver(proxyReceiver)
    }

    fun getCurrentProxy(): ProxyInfo {
        val cm =
            CrossingManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below M this refreshes nothing and returns the last value the receiver stored, which is
        // NO_PROXY until a broadcast is handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val proxyInfo = cm.defaultProxy
            if (proxyInfo != null) {
                gProxyInfo =
                    ProxyInfo(1, proxyInfo.host, proxyInfo.port)
            } else {
                gProxyInfo = ProxyInfo.NO_PROXY
            }
        }
        return gProxyInfo
    }

    fun start() {
        if (isStarted) {
            return
        }

        registerReceiver()
        isStarted = true
    }

    fun stop() {
        if (!isStarted) {
            return
        }

        unregisterReceiver()
        isStarted = false
    }
}
