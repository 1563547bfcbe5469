/*
 * Stand-in for the TPNS push SDK's access config (the maker's push service). Plain: the access id and
 * key are kept in the preferences file "tpns_config" ("access_id", "access_key"); clearRegistered drops
 * the stored registration token ("token").
 */
package com.tencent.tpns.baseapi;

import android.content.Context;

public class XGApiConfig {

    private static final String PREFS = "tpns_config";

    public static void setAccessId(Context context, long accessId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("access_id", accessId).apply();
    }

    public static void setAccessKey(Context context, String accessKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("access_key", accessKey).apply();
    }

    public static void clearRegistered(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("token").apply();
    }
}
