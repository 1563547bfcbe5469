/*
 * Stand-in for the RFix patch SDK's entry (the maker's hot-patch SDK and its config service, not
 * reachable here). Plain: requestConfig asks no server; it logs the request under the tag "RFix" with the
 * user id from the app's RFix params and finds no patch.
 */
package com.tencent.rfix.lib;

import android.util.Log;

public class RFix {

    private static final RFix instance = new RFix();

    public static RFix getInstance() {
        return instance;
    }

    public void requestConfig(String userId) {
        Log.i("RFix", "request patch config userId=" + userId + ": no patch");
    }
}
