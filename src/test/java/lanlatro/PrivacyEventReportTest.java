/*
 * Checks that a PrivacyEvent reported with false is only stored and is sent after ten minutes on
 * the main looper, where the send is logged as name|second value|number. An event reported with
 * true is logged at once, with no looper time passing.
 */
package lanlatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import privacyevent.PrivacyEvent;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyEventReportTest {

    @Test
    public void eventIsStoredAndFlushedAfterTheScheduledDelay() {
        PrivacyEventReport.report(new PrivacyEvent("getDeviceId", "ban", 1L), false);
        // Nine minutes of fake looper time is still short of the delay, so nothing is logged yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(ShadowLog.getLogsForTag("PrivacyEventReport").isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("sent getDeviceId|ban|1", ShadowLog.getLogsForTag("PrivacyEventReport").get(0).msg);

        PrivacyEventReport.report(new PrivacyEvent("getMacAddress", "memory", 2L), true);
        // The count reaches 2 without idling the looper, so the true flag sends at once.
        assertEquals(2, ShadowLog.getLogsForTag("PrivacyEventReport").size());
    }
}
