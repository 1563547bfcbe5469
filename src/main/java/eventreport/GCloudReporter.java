/*
 * Reporter that forwards events to GCloudCoreReporter and keeps BaseReporter's default init.
 */
package eventreport;

import com.tencent.gcloud.httpdns.report.GCloudCoreReporter;

import java.util.Map;

import logging.Log2;

final class GCloudReporter extends BaseReporter<Reporter.InitParams> {

    private static final String name = "e";

    @Override
    public boolean isAvailable() {
        // Touching the class literal forces it to resolve; if the class is missing, the error is
        // caught, logged and reported as unavailable.
        try {
            Class<?> reporterClass = GCloudCoreReporter.class;
            return true;
        } catch (Throwable e) {
            Log2.warn("Can not find GCloudCoreReporter class for %s", e);
            return false;
        }
    }

    @Override
    boolean doReport(int actionEvent, String event, Map<String, String> params) {
        try {
            // Any SDK error becomes false.
            return GCloudCoreReporter.reportEvent(actionEvent, event, params);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
