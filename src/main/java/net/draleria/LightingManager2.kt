/*
 * Holds the single process-wide LightingEngine that LightingInterceptor uses, set up for HTTP/2,
 * QUIC with port-443 hints for fixed hosts, proxy support, automatic downgrade, no cache, and DNS
 * through HttpDnsManager. init must run before engine is read, or reading it throws
 * UninitializedPropertyAccessException.
 */
package net.draleria

import android.content.Context

import net.selrenix.HttpDnsManager

import com.tencent.crossing.lighting.LightingEngine
import com.tencent.crossing.lighting.LightingException

object LightingManager2 {
    lateinit var engine: LightingEngine
        private set

    /**
     * Returns the first resolved address as text, or null when the lookup finds none.
     */
    private fun lookupFun(host: String): String? {
        val inetAddresses = HttpDnsManager.getHttpDnsResolver().lookup(host)
        return inetAddresses.firstOrNull()?.hostAddress
    }

    @Throws(LightingException::class)
    fun init(context: Context) {
        engine = LightingEngine.Builder()
            .enableH2(true)
            .enableCache(false)
            .enableQuic(true)
            .enableProxy(true)
            .autoDowngrade(true)
            .addQuicHint("api.alpha.example", 443)
            .addQuicHint("pre.beta.example", 443)
            .addQuicHint("test-api.gamma.example", 443)
            .addQuicHint("api.gamma.example", 443)
            .customDns(::lookupFun)
            .build()

        engine.init()
    }
}
