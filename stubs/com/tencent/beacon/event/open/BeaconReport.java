/*
 * Stand-in for the Beacon report SDK (the maker's SDK and service, not reachable here). Plain: start
 * keeps the app key and settings (and starts Qimei for that key when the config asks it to); the qimei
 * asked for under an app key is the one the Qimei stand-in made for that key, or null if Qimei was not
 * started under it. The asynchronous form answers on the main looper once there is a qimei.
 */
package com.tencent.beacon.event.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qimei.sdk.Qimei;
import com.tencent.qimei.sdk.QimeiSDK;

public class BeaconReport {

    public interface QimeiCallback {
        void onQimeiDispatch(Qimei qimei);
    }

    private static final BeaconReport instance = new BeaconReport();

    private String appKey;
    private String appVersion;
    private String channelId;
    private boolean collectImei = true;

    public static BeaconReport getInstance() {
        return instance;
    }

    public void setCollectImei(boolean collectImei) {
        this.collectImei = collectImei;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelID(String channelId) {
        this.channelId = channelId;
    }

    public void start(Context context, String appKey, BeaconConfig config) {
        this.appKey = appKey;
        if (config.needInitQimei) {
            QimeiSDK.getInstance(appKey).init(context);
        }
    }

    public Qimei getQimei(String appKey) {
        return QimeiSDK.getInstance(appKey).getQimei();
    }

    public void getQimei(String appKey, Context context, QimeiCallback callback) {
        Qimei qimei = getQimei(appKey);
        if (qimei != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onQimeiDispatch(qimei));
        }
    }

}
