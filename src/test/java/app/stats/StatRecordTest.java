/*
 * The first test checks how StatRecord.Builder joins several StatMerge entries into one record.
 * Each field joins its values with "_", and app lists join their names with ",". The builder's
 * flag decides which record fields the primary and secondary tracks fill. The second test checks
 * that a state report hands the state file to StatisticsManager, and that a time point measures
 * time on the clock that Robolectric advances.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import java.io.File;
import java.time.Duration;

import app.state.listener.StateReporter;
import app.util3.ConfigProperty;
import appenv.AppEnv;
import metrics.StatMerge;
import stats.StatisticsManager;
import tracking.Tracker.TrackInfo;

@RunWith(RobolectricTestRunner.class)
public class StatRecordTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each field is tagged so that the output shows where it came from: track("1") has user "u1",
     * network "n1", screen "s1" and apps {"a1", "b1"}.
     */
    private static TrackInfo track(String tag) {
        TrackInfo t = new TrackInfo();
        t.user = "u" + tag;
        t.network = "n" + tag;
        t.screen = "s" + tag;
        t.apps = new String[]{"a" + tag, "b" + tag};
        return t;
    }

    /**
     * Each field gets the name as a suffix (type "ta", scope "sca", event "ea" for name "a"), so
     * the joined keys below can be traced.
     */
    private static StatMerge merge(String name, String value, TrackInfo primary, TrackInfo secondary) {
        StatMerge m = new StatMerge();
        m.name = name;
        m.value = value;
        m.type = "t" + name;
        m.scope = "sc" + name;
        m.event = "e" + name;
        m.primaryTrack = primary;
        m.secondaryTrack = secondary;
        return m;
    }

    @Test
    public void mergedRecordsJoinEachFieldInItsPlace() {
        // With the flag set to true, each merge gives its user and apps from its primary track, or
        // from its secondary track when the primary is TrackInfo.NONE.
        StatRecord full = new StatRecord.Builder(true)
                .append2(merge("a", "1", track("1"), track("x")))
                .append2(merge("b", "2", TrackInfo.NONE, track("2")))
                .build();
        assertEquals("a_b", full.name);
        assertEquals("1_2", full.valueKey);
        assertEquals("ta_tb", full.typeKey);
        assertEquals("ea_eb", full.eventKey);
        assertEquals("sca_scb", full.scopeKey);
        // The first merge gives "u1" from its primary, and the second gives "u2" from its
        // secondary because its primary is NONE.
        assertEquals("u1_u2", full.userInfo);
        assertEquals("a1,b1_a2,b2", full.appInfo);
        // With the flag set to true the state field stays empty; with false the event key stays
        // empty instead.
        assertEquals("", full.stateInfo);

        StatRecord compact = new StatRecord.Builder(false)
                .append2(merge("c", "3", track("p"), track("q")))
                .build();
        // With false, the primary track's network fills netInfo, while the secondary track's
        // network, apps and screen fill sdkInfo, tagInfo and stateInfo.
        assertEquals("np", compact.netInfo);
        assertEquals("nq", compact.sdkInfo);
        assertEquals("aq,bq", compact.tagInfo);
        assertEquals("sq", compact.stateInfo);
        assertEquals("", compact.eventKey);
    }

    @Test
    public void stateReportSendsTheStateFileAndTimePointsMeasure() throws Exception {
        File state = tmp.newFile("state.dat");
        // A static path, so the value stays in place for any test that runs after this one.
        AppEnv.stateFilePath = state.getPath();
        new StateReporter().onReport();
        // The report passes the file at that path to the StatisticsManager singleton, which keeps
        // what was reported.
        assertTrue(StatisticsManager.getInstance().getReported().contains(state));

        ConfigProperty property = ConfigProperty.getInstance("start");
        property.startTimePoint("launch");
        // Moves the looper's clock forward 300 ms without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ConfigProperty.TimePoint point = property.markTimePointFrom("launch", "firstFrame");
        assertEquals("firstFrame", point.name);
        // The elapsed time is exactly the 300 ms the clock was moved, so the time point reads the
        // clock the shadow looper controls.
        assertEquals(300, point.elapsedMs);
    }
}
