/*
 * Reporter backed by the Beacon UserAction API; it always claims to be available and needs init
 * with a context and app key before reports go out.
 */
package eventreport;

import com.tencent.beacon.event.UserAction;

import java.util.Map;

final class BeaconReporter extends BaseReporter<BeaconInitParams> {

    private static final String name = "c";

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean init(BeaconInitParams params) {
        return initBeacon(params);
    }

    @Override
    boolean doReport(int actionEvent, String event, Map<String, String> params) {
        // Any Throwable from the SDK becomes a false result, so reporting never propagates errors.
        try {
            return UserAction.onUserAction(event,
                    true,
                    0,
                    -1,
                    params,
                    true);
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean initBeacon(BeaconInitParams params) {
        // Context first, then app key; a failure in either gives false.
        try {
            UserAction.initUserAction(params.context);
            UserAction.setAppKey(params.appKey);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return name;
    }
}
