/*
 * Stand-in for the Qimei device-id SDK (the maker's SDK and service, not reachable here). Plain: one
 * instance per app key; init makes the device id once (a random UUID kept in the preferences file
 * "qimei_<appKey>"), qimei36 being the UUID and qimei16 its first 16 hex digits. The collection
 * switches of the strategy are kept but change nothing here.
 */
package com.tencent.qimei.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QimeiSDK {

    public static class Strategy {
        private final Map<String, Boolean> switches = new HashMap<>();

        private Strategy set(String name, boolean enable) {
            switches.put(name, enable);
            return this;
        }

        public Strategy enableBuildModel(boolean enable) {
            return set("buildModel", enable);
        }

        public Strategy enableAndroidId(boolean enable) {
            return set("androidId", enable);
        }

        public Strategy enableOAID(boolean enable) {
            return set("oaid", enable);
        }

        public Strategy enableProcessInfo(boolean enable) {
            return set("processInfo", enable);
        }

        public Strategy enableMAC(boolean enable) {
            return set("mac", enable);
        }

        public Strategy enableCid(boolean enable) {
            return set("cid", enable);
        }

        public Strategy enableIMEI(boolean enable) {
            return set("imei", enable);
        }

        public Strategy enableIMSI(boolean enable) {
            return set("imsi", enable);
        }
    }

    private static final Map<String, QimeiSDK> instances = new HashMap<>();

    private final String appKey;
    private final Strategy strategy = new Strategy();
    private volatile Qimei qimei;

    private QimeiSDK(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized QimeiSDK getInstance(String appKey) {
        QimeiSDK sdk = instances.get(appKey);
        if (sdk == null) {
            sdk = new QimeiSDK(appKey);
            instances.put(appKey, sdk);
        }
        return sdk;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public synchronized boolean init(Context context) {
        if (qimei == null) {
            SharedPreferences sp = context.getSharedPreferences("qimei_" + appKey, Context.MODE_PRIVATE);
            String q36 = sp.getString("q36", null);
            if (q36 == null) {
                q36 = UUID.randomUUID().toString();
                sp.edit().putString("q36", q36).apply();
            }
            qimei = new Qimei(q36.replace("-", "").substring(0, 16), q36);
        }
        return true;
    }

    /** The id once init ran, else null. */
    public Qimei getQimei() {
        return qimei;
    }
}
