package net.selrenix

import app.threadpool.ThreadHelper
import okhttp3.Dns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import timing.RequestConfig
import java.time.Duration

/** HTTP DNS for the request center: host → addresses, kept 5 minutes; the system resolver behind a proxy. */
@RunWith(RobolectricTestRunner::class)
class HttpDnsManagerInOwnJvmTest {

    @Test
    fun hostResolvesThroughHttpDnsIsKeptFiveMinutesAndGoesToTheSystemUnderAProxy() {
        RequestConfig.enableHttpDns = true
        assertSame(Dns.SYSTEM, HttpDnsManager.getDns())
        HttpDnsManager.init(RuntimeEnvironment.getApplication())
        // Wait for the first refresh of the preset hosts: it ends by scheduling the next one.
        val work = shadowOf(ThreadHelper.getHandler().looper)
        for (i in 0 until 1000) {
            if (work.nextScheduledTaskTime != Duration.ZERO) break
            Thread.sleep(20)
        }
        // "localhost" is this machine by the system's hosts setting; the HTTP DNS resolver answers it.
        val dns = HttpDnsManager.getDns()
        val first = dns.lookup("localhost")
        assertEquals("127.0.0.1", first[0].hostAddress)
        assertSame(first, dns.lookup("localhost"))
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5).plusSeconds(1))
        val again = dns.lookup("localhost")
        assertNotSame(first, again)

        System.setProperty("http.proxyHost", "localhost")
        System.setProperty("http.proxyPort", "8888")
        try {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(6))
            assertEquals(listOf("127.0.0.1"), dns.lookup("localhost").map { it.hostAddress })
        } finally {
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
    }
}
