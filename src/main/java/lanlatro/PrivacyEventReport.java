/*
 * Hands privacy events to a strategy created once by reflection and flushes that strategy on a
 * repeating timer. The first report arms the timer through a compare-and-set, and each flush
 * reschedules itself, so after the first report flush repeats every flushIntervalMillis.
 */
package lanlatro;

import com.tencent.qmethod.privacyevent.report.api.StrategyMan;
import com.tencent.qmethod.privacyevent.report.api.a_2;

import java.util.concurrent.atomic.AtomicBoolean;

import app.scheduler.TaskScheduler;
import privacyevent.PrivacyEvent;
import privacy.DebugLogger;

public class PrivacyEventReport {

    private static final a_2 strategy = ReportStrategyFactory.createStrategy(StrategyMan.DBReportStrategy);

    /**
     * 600,000 ms, ten minutes; public and mutable, and read each time a flush is scheduled.
     */
    public static int flushIntervalMillis = 10 * 60 * 1000;
    private static final AtomicBoolean scheduled = new AtomicBoolean(false);

    public static void report(PrivacyEvent event, boolean immediate) {
        a_2 reporter = strategy;
        if (reporter == null) {
            DebugLogger.error("PrivacyEvent.PrivacyEventReport",
                    "report strategy is null", new Throwable());
            return;
        }
        reporter.b(event, immediate);
        // Only the caller that flips the flag from false schedules the initial flush.
        if (scheduled.compareAndSet(false, true)) {
            TaskScheduler.postDelayed2(PrivacyEventReport::flush, flushIntervalMillis);
        }
    }

    public static void flush() {
        a_2 reporter = strategy;
        if (reporter == null) {
            DebugLogger.error("PrivacyEvent.PrivacyEventReport",
                    "report strategy is null", new Throwable());
            return;
        }
        reporter.a();
        TaskScheduler.postDelayed2(PrivacyEventReport::flush, flushIntervalMillis);
    }
}
