/*
 * Stand-in for the TPNS push SDK's config (the maker's push service). Plain: the launcher badge numbers
 * are kept in the preferences file "tpns_config" ("badge_num", "vivo_badge_num").
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static final String PREFS = "tpns_config";

    public static void setBadgeNum(Context context, int badgeNum) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("badge_num", badgeNum).apply();
    }

    public static void setVivoBadgeNum(Context context, int badgeNum) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("vivo_badge_num", badgeNum).apply();
    }
}
