/*
 * Carries the context and app key that BeaconReporter's init passes to UserAction.
 */
package eventreport;

import android.content.Context;

public final class BeaconInitParams implements Reporter.InitParams {

    public final Context context;
    public final String appKey;

    public BeaconInitParams(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }
}
