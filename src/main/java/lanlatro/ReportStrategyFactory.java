/*
 * Instantiates the class named by the given StrategyMan through reflection and its no-argument
 * constructor; any failure is logged and yields null, which callers check.
 */
package lanlatro;

import com.tencent.qmethod.privacyevent.report.api.StrategyMan;
import com.tencent.qmethod.privacyevent.report.api.a_2;

import privacy.DebugLogger;

public class ReportStrategyFactory {

    public static a_2 createStrategy(StrategyMan strategy) {
        a_2 target = null;
        try {
            target = (a_2) Class.forName(strategy.getStrategy()).newInstance();
        } catch (Exception e) {
            DebugLogger.error("PrivacyEvent.ReportStrategyFactory",
                    "new report strategy failed ", e);
        }
        return target;
    }
}
