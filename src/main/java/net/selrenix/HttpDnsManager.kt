/*
 * Supplies an OkHttp Dns that resolves hosts through the HttpDNS service and caches each host's
 * result for five minutes. It uses the system resolver instead when a JVM HTTP proxy is set, when
 * HttpDNS is switched off, or when the service returns nothing. init must run first: it sets up
 * the service, seeds the host set, registers the network listener and starts a refresh. Every host
 * ever resolved joins hostnames, and a worker re-resolves them all after network changes and then
 * every five minutes.
 */
package net.selrenix

import android.content.Context
import android.os.SystemClock
import com.tencent.tcomponent.log.GLog
import timing.RequestConfig
import com.tencent.msdk.dns.DnsConfig
import com.tencent.msdk.dns.DnsService
import com.tencent.msdk.dns.core.IpSet
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import device.DeviceInfo
import network.NetworkListener
import okhttp3.Dns
import app.threadpool.ThreadHelper

/**
 * 异步HttpDNS
 */
object HttpDnsManager {
    /**
     * Set only by init; until then getDns hands out the system resolver.
     */
    private var initialized = false
    /**
     * Per-host results stamped with elapsed realtime; both resolving threads and the refresh
     * thread write this map.
     */
    private val ipCache = ConcurrentHashMap<String, IpConfig>()
    /**
     * Hosts to refresh; the set only grows, because resolveAddresses adds every requested host and
     * nothing here removes one.
     */
    private val hostnames = CopyOnWriteArraySet<String>()
    private val EMPTY_ADDRESSES: Array<InetAddress> = emptyArray()
    /**
     * Kept as a single instance so removeCallbacks can cancel the pending delayed refresh before a
     * new one is posted.
     */
    private val updateTask = Runnable(::scheduleUpdate)
    /**
     * Disconnects and mobile connects start no refresh; the other connection changes do.
     */
    private val networkListener: NetworkListener = object : NetworkListener {
        override fun onNetworkConnected() {
            scheduleUpdate()
        }
        override fun onWifiConnected(ssidName: String) {
            scheduleUpdate()
        }
        override fun onWifiSwitched(ssidName: String) {
            scheduleUpdate()
        }
        override fun onMobileSwitchedToWifi(ssidName: String) {
            scheduleUpdate()
        }

        override fun onNetworkDisconnected() {}
        override fun onMobileConnected(cellularType: String) {}
    }

    /**
     * Serves a cached, non-empty entry that is at most five minutes old. Otherwise it resolves on
     * the calling thread and stores the result, even an empty one. Example: an entry stamped at
     * 1,000 ms is served until 301,000 ms.
     */
    private val dnsResolver = Dns { hostname ->
        val startTime = SystemClock.elapsedRealtime()
        val config = ipCache[hostname]
        if (config != null && !config.address.isNullOrEmpty()) {
            if (SystemClock.elapsedRealtime() - config.updateTime <= TIMEOUT_MILLIS)
            {
                GLog.v(TAG, "HTTP_DNS get ip address cost: ${SystemClock.elapsedRealtime() - startTime}")
                return@Dns config.address
            }
        }
        val addresses = resolveAddresses(hostname).toMutableList()
        val updateTime = SystemClock.elapsedRealtime()
        val ipConfig = IpConfig(addresses, updateTime)
        ipCache[hostname] = ipConfig
        GLog.v(TAG, "HTTP_DNS get ip address cost: ${SystemClock.elapsedRealtime() - startTime}")
        return@Dns ipConfig.address
    }

    /**
     * InetAddress.getByName gives a single address, so this fallback yields one address or null.
     */
    private fun lookupSystemAddress(host: String): InetAddress? {
        return try {
            InetAddress.getByName(host)
        } catch (e: UnknownHostException) {
            null
        }
    }

    private fun resolveAddresses(host: String): Array<InetAddress> {
        // Registers the host before resolving, so later refreshes cover it.
        hostnames.add(host)
        // Behind a JVM HTTP proxy, or with HttpDNS disabled, only the system lookup is used.
        if (isUsingHttpProxy() || !RequestConfig.enableHttpDns) {
            return lookupSystemAddress(host)?.let { arrayOf(it) } ?: EMPTY_ADDRESSES
        } else {
            val result = try {
                DnsService.getAddrsByName(host, true)
            } catch (e: Exception) {
                GLog.e(TAG, "getAddrsByName failed! $e")
                IpSet.EMPTY
            }
            GLog.d(TAG, "getAddrsByName $result")
            // A thrown lookup also becomes IpSet.EMPTY, so failures fall back to the system lookup
            // as well.
            if (IpSet.EMPTY == result) {
                return lookupSystemAddress(host)?.let { arrayOf(it) } ?: EMPTY_ADDRESSES
            }
            // When both families are present, all IPv4 addresses come first, followed by only the
            // first IPv6 address.
            if (result.v6Ips.isNotEmpty() && result.v4Ips.isNotEmpty()) {
                // IPv4 & IPV6
                return arrayOf(
                    *(result.v4Ips.map { InetAddress.getByName(it) }.toTypedArray()),
                    InetAddress.getByName(result.v6Ips[0])
                )
            }
            return if (result.v6Ips.isNotEmpty()) {
                // IPv6 only
                arrayOf(InetAddress.getByName(result.v6Ips[0]))
            } else if (result.v4Ips.isNotEmpty()) {
                // IP4 only
                result.v4Ips.map { InetAddress.getByName(it) }.toTypedArray()
            } else {
                EMPTY_ADDRESSES
            }
        }
    }

    private fun scheduleUpdate() {
        ThreadHelper.execute(::updateAllAddresses, 8, null, false)
    }

    private fun updateAllAddresses() {
        GLog.v(TAG, "updateAddressAsync")
        // The copy-on-write set iterates a snapshot, so hosts added during a pass wait for the
        // next one.
        val iterator = hostnames.iterator()
        while (iterator.hasNext()) {
            val hostname = iterator.next()
            val addresses = resolveAddresses(hostname).toMutableList()
            val updateTime = SystemClock.elapsedRealtime()
            val ipConfig = IpConfig(addresses, updateTime)
            ipCache[hostname] = ipConfig
        }
        val handler = ThreadHelper.getHandler()
        // Dropping the pending refresh keeps network events from stacking timers; each pass posts
        // the next one five minutes later.
        handler.removeCallbacks(updateTask)
        handler.postDelayed(updateTask, (5 * 60 * 1000).toLong())
    }

    private fun isUsingHttpProxy(): Boolean {
        val proxyHost: String?
        val proxyPort: String?
        var useHttpProxy = false
        try {
            proxyHost = System.getProperty("http.proxyHost")
            proxyPort = System.getProperty("http.proxyPort")
            // A proxy counts only when both the host and the port properties are set.
            if (proxyHost != null && proxyPort != null) {
                useHttpProxy = true
            }
        } catch (e: Exception) {
            GLog.w(TAG, "System.getProperty failed! $e")
        }
        GLog.d(TAG, "useHttpProxy: $useHttpProxy")
        return useHttpProxy
    }

    fun getDns(): Dns {
        // Even after init, turning HttpDNS off in RequestConfig returns the system resolver.
        return if (RequestConfig.enableHttpDns && initialized) {
            dnsResolver
        } else {
            Dns.SYSTEM
        }
    }

    /**
     * Returns the caching resolver without checking init or the config flag.
     */
    fun getHttpDnsResolver() : Dns {
        return dnsResolver
    }

    fun init(context: Context) {
        val dnsConfig = DnsConfig.Builder()
            .logLevel(2)
            .appId("YOUR_HTTPDNS_APP_ID")
            .desHttp()
            .timeoutMills(1000).build()
        DnsService.init(context, dnsConfig)
        initialized = true
        // Seeds these hosts so the first refresh resolves them before any request.
        hostnames.addAll(arrayOf(
            "api.example", "activity-pre.example"
        ));
        DeviceInfo.addNetworkListener(context.applicationContext, networkListener)
        scheduleUpdate()
    }

    /**
     * Cache entry; updateTime is an elapsedRealtime stamp that is compared against TIMEOUT_MILLIS.
     */
    data class IpConfig(var address: MutableList<InetAddress>? = null, val updateTime: Long = 0)

    /**
     * Five minutes, or 300,000 ms, the same period as the refresh delay in updateAllAddresses.
     */
    private const val TIMEOUT_MILLIS = 5L * 60 * 1000
    private const val TAG = "HttpDnsManager"
}
