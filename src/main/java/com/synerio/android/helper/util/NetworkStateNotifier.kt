/*
 * Forwards device connectivity and signal-strength changes as named events over a
 * JumpChannelHandler. start stores the channel, then wires up three sources: a ConnectivityManager
 * network callback, a broadcast receiver for Wi-Fi RSSI changes and a telephony signal listener.
 * Each source ends in channel.sendEvent with an event name and a JSON-like string payload. Events
 * raised while channel is null are dropped.
 */
package com.synerio.android.helper.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import com.synerio.android.flutter.channel.JumpChannelHandler
import privacy.hook.LocationHook

class NetworkStateNotifier {

    private var channel: JumpChannelHandler? = null

    /**
     * Network changes go out with an empty payload, so receivers learn only that something changed
     * and must query the current state themselves.
     */
    private fun registerNetworkCallback2() {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {

            private fun reportNetworkChange() {
                channel?.sendEvent("networkChange", "")
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                // Moves the report off the connectivity callback's thread onto the main thread,
                // building a new Handler for each change.
                Handler(Looper.getMainLooper()).post {
                    reportNetworkChange()
                }
            }
        }

        val connectivityManager =
            AppUtil.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            networkCallback
        )
    }

    private val phoneStateListener = object : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
            super.onSignalStrengthsChanged(signalStrength)

            // SignalStrength.getLevel() is only available from API 29
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The payload is text such as {"level": 3}, and a null signalStrength yields
                // {"level": null}.
                channel?.sendEvent(
                    "phoneSignalStrengthChange",
                    "{\"level\": ${signalStrength?.level}}"
                )
            }
        }
    }

    private fun listenPhoneSignal() {
        (AppUtil.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.also {
            LocationHook.listen2(
                it,
                phoneStateListener,
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
            )
        }
    }

    private fun reportWifiStrength() {
        val wifiManager =
            AppUtil.getAppContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        // With 5 levels, calculateSignalLevel maps the RSSI onto 0 to 4, so a strong link sends
        // something like {"level": 4}.
        val level = WifiManager.calculateSignalLevel(
            LocationHook.getConnectionInfo2(wifiManager).rssi, 5
        )
        channel?.sendEvent("netWifiStrengthChange", "{\"level\": $level}")
    }

    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or action compares unequal, so only RSSI broadcasts trigger a report.
            if (intent?.action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
                this@NetworkStateNotifier.reportWifiStrength()
            }
        }
    }

    private fun registerWifiReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION)
        AppUtil.getAppContext().registerReceiver(wifiReceiver, intentFilter)
        // Sends one reading at once, so listeners have a level before the first RSSI change
        // arrives.
        reportWifiStrength()
    }

    fun start(eventBusChannel: JumpChannelHandler) {
        // The channel is set first because registerWifiReceiver sends an event immediately, and
        // that event would be dropped if channel were still null.
        this.channel = eventBusChannel

        registerNetworkCallback2()
        registerWifiReceiver()
        listenPhoneSignal()
    }
}
