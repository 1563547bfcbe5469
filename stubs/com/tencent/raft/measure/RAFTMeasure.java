/*
 * Stand-in for RAFT's measure reports (the maker's reporting service, not reachable here). Plain: each
 * report is logged under the tag "RAFTMeasure" as "<component> <metric>=<value>".
 */
package com.tencent.raft.measure;

import android.content.Context;
import android.util.Log;

import com.tencent.raft.measure.config.RAFTComConfig;

public class RAFTMeasure {

    private static void record(RAFTComConfig config, String metric, Object value) {
        Log.i("RAFTMeasure", config.componentName + " " + metric + "=" + value);
    }

    public static void reportSuccess(Context context, RAFTComConfig config, String metric, boolean success) {
        record(config, metric, success);
    }

    public static void reportAvg(Context context, RAFTComConfig config, String metric, long value) {
        record(config, metric, value);
    }

    public static void reportDistribution(Context context, RAFTComConfig config, String metric, String value) {
        record(config, metric, value);
    }

    public static void enableCrashMonitor(Context context, RAFTComConfig config) {
        record(config, "crash_monitor", true);
    }
}
