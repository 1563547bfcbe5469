/*
 * Common gate for reporters: report returns false for an empty event name or null params without
 * calling doReport, and init succeeds unless a subclass overrides it.
 */
package eventreport;

import android.text.TextUtils;

import java.util.Map;

public abstract class BaseReporter<InitParameters extends Reporter.InitParams> implements Reporter<InitParameters> {

    @Override
    public boolean report(int actionEvent, String event, Map<String, String> params) {
        if (TextUtils.isEmpty(event) || params == null) {
            return false;
        }
        return doReport(actionEvent, event, params);
    }

    @Override
    public boolean init(InitParameters initParams) {
        return true;
    }

    abstract boolean doReport(int actionEvent, String event, Map<String, String> params);
    
}
