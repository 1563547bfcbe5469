/*
 * Checks that NetworkChecker.probe connects only while a local server socket is listening. It also
 * checks that UserActionReporter passes events on to the UserActionService singleton, draining its
 * queue before and after.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import app.report.UserActionService;

@RunWith(RobolectricTestRunner.class)
public class ReachabilityAndReportTest {

    @Test
    public void probeConnectsOnlyToAListeningPort() throws Exception {
        int closedPort;
        // Port 0 lets the system choose a free loopback port; the backlog of 1 is enough for the
        // single probe.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            assertTrue(NetworkChecker.probe("127.0.0.1", server.getLocalPort(), 2000));
            closedPort = server.getLocalPort();
        }
        // The socket is closed by now, so the same port refuses the connection and the probe
        // answers false within its 2000 timeout.
        assertFalse(NetworkChecker.probe("127.0.0.1", closedPort, 2000));
    }

    @Test
    public void userActionsAreForwardedToTheService() {
        // Drains actions left by earlier tests from the shared service, so the count below covers
        // only this test.
        UserActionService.getInstance().takeAll();
        assertTrue(UserActionReporter.reportEvent("open_page", true, Collections.singletonMap("page", "home")));
        // A service failure is caught on the way and still counts as sent.
        assertTrue(UserActionReporter.reportEvent("", false, null));
        List<UserActionService.UserAction> actions = UserActionService.getInstance().takeAll();
        // Both calls answered true, but only the first reached the service as an action.
        assertEquals(1, actions.size());
        assertEquals("open_page", actions.get(0).event);
        assertEquals("home", actions.get(0).params.get("page"));
        // The boolean passed to reportEvent is kept as the action's allowBacktrace.
        assertTrue(actions.get(0).allowBacktrace);
    }
}
