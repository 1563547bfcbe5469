/*
 * Stand-in for the RFix SDK's safe-mode keeper (the maker's hot-patch SDK). Plain: the count of
 * failed starts is kept in the preferences file "rfix_safe_mode"; reset sets it to 0.
 */
package com.tencent.rfix.loader.safemode;

import android.content.Context;

public class RFixSafeModeKeeper {

    public static void resetSafeMode(Context context) {
        context.getSharedPreferences("rfix_safe_mode", Context.MODE_PRIVATE).edit().putInt("count", 0).apply();
    }
}
