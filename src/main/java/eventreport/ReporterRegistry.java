/*
 * Holds the available reporters under bit-flag keys, 1 for Beacon and 2 for GCloud, filled once
 * when the class loads.
 */
package eventreport;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ReporterRegistry {

    private static final SparseArray<Reporter> reporters = new SparseArray<>(2);

    static {
        BeaconReporter beaconReporter = new BeaconReporter();
        if (beaconReporter.isAvailable()) {
            reporters.put(1, beaconReporter);
        }
        GCloudReporter gcloudReporter = new GCloudReporter();
        if (gcloudReporter.isAvailable()) {
            // A fresh GCloudReporter is stored rather than the one just checked; it has no
            // instance state, so either serves.
            reporters.put(2, new GCloudReporter());
        }
    }

    /**
     * Returns each reporter whose key shares a bit with flags: 3 gives both, 2 gives GCloud only,
     * 4 gives an empty immutable list.
     */
    static List<Reporter> getReporters(int flags) {
        List<Reporter> reporterList = null;
        for (int i = 0; i < reporters.size(); i++) {
            int key = reporters.keyAt(i);
            if ((key & flags) != 0) {
                if (reporterList == null) {
                    reporterList = new ArrayList<>();
                }
                reporterList.add(reporters.get(key));
            }
        }
        if (reporterList == null) {
            return Collections.emptyList();
        }
        return reporterList;
    }

    /**
     * Exact key match only, so a combined flag such as 3 returns null.
     */
    static Reporter getReporter(int flag) {
        for (int i = 0; i < reporters.size(); i++) {
            int key = reporters.keyAt(i);
            if (key == flag) {
                return reporters.get(key);
            }
        }
        return null;
    }

}
