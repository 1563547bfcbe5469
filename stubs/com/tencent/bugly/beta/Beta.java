/*
 * Stand-in for Bugly's upgrade/patch module (the maker's SDK, not served by any registry). Plain: no
 * patch is installed here, so cleanTinkerPatch only logs the request under the tag "Beta".
 */
package com.tencent.bugly.beta;

import android.util.Log;

public class Beta {

    public static void cleanTinkerPatch(boolean onlyNextLaunch) {
        Log.i("Beta", "cleanTinkerPatch onlyNextLaunch=" + onlyNextLaunch);
    }
}
