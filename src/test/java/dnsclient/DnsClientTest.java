/*
 * Checks that DesCipher round-trips a host name as lowercase hex under an 8-character key. It also
 * checks that ServerAddresses builds the query URL and an address on port 80 from the default
 * server, and switches to another server once RegionCheck marks an id abroad.
 */
package dnsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import dnsutil.RegionCheck;

@RunWith(RobolectricTestRunner.class)
public class DnsClientTest {

    @Test
    public void desCipherRoundTripsAndServerFollowsRegion() {
        String cipher = DesCipher.encrypt("www.example.com", "k3y4dns!");
        // Fifteen input bytes fill two 8-byte DES blocks, hence 32 hex digits; empty input gives
        // an empty string rather than a block.
        assertTrue(cipher.matches("[0-9a-f]{32}"));
        assertEquals("www.example.com", DesCipher.decrypt(cipher, "k3y4dns!"));
        assertNotEquals("www.example.com", DesCipher.decrypt(cipher, "other-ke"));
        assertEquals("", DesCipher.encrypt("", "k3y4dns!"));

        // Only builds addresses: nothing connects to them.
        assertEquals("http://119.29.29.29/d?dn=" + cipher, ServerAddresses.buildUrl("1001", "dn=" + cipher));
        assertEquals(80, ((InetSocketAddress) ServerAddresses.getSocketAddress("1001", 0)).getPort());
        RegionCheck.setAbroad("2002", true);
        assertEquals("http://182.254.116.117/d?x", ServerAddresses.buildUrl("2002", "x"));
        assertEquals("182.254.116.117",
                ((InetSocketAddress) ServerAddresses.getSocketAddress("2002", 0)).getAddress().getHostAddress());
    }
}
