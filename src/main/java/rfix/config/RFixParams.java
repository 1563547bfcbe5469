/*
 * Holds configuration values in plain public fields and saves them to, or loads them from, one
 * private preferences file. load and save use the same file name and keys, so the values written
 * by save are the ones load reads back. copy makes a separate instance with the same field values,
 * and toString gives the log text that load writes.
 */
package rfix.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.rfix.loader.log.RFixLog;

/**
 * RFix配置参数
 */
public class RFixParams {

    public boolean enable;
    public String appId;
    public String appKey;
    public String deviceId;
    public String deviceManufacturer;
    public String deviceModel;
    public String userId;
    public String logDir;

    /**
     * Builds a new instance field by field, so later changes to the copy's fields do not affect
     * the source. String fields refer to the same String objects, which cannot change. A null
     * source gives null.
     */
    public static RFixParams copy(RFixParams source) {
        if (source == null) {
            return null;
        }
        RFixParams target = new RFixParams();
        target.enable = source.enable;
        target.appId = source.appId;
        target.appKey = source.appKey;
        target.deviceId = source.deviceId;
        target.deviceManufacturer = source.deviceManufacturer;
        target.deviceModel = source.deviceModel;
        target.userId = source.userId;
        target.logDir = source.logDir;
        return target;
    }

    /**
     * Keys that were never saved come back as defaults: enable becomes true and every string field
     * becomes null. A fresh install therefore reads as enabled with no app id.
     */
    public static RFixParams load(Context context) {
        RFixParams params = new RFixParams();
        SharedPreferences sp = context.getSharedPreferences("rfix_params", Context.MODE_PRIVATE);
        params.enable = sp.getBoolean("key_enable", true);
        params.appId = sp.getString("key_app_id", null);
        params.appKey = sp.getString("key_app_key", null);
        params.deviceId = sp.getString("key_device_id", null);
        params.deviceManufacturer = sp.getString("key_device_manufacturer", null);
        params.deviceModel = sp.getString("key_device_model", null);
        params.userId = sp.getString("key_user_id", null);
        params.logDir = sp.getString("key_log_dir", null);
        RFixLog.d("RFix.RFixParams", "loadRFixParams params=" + params);
        return params;
    }

    /**
     * params must not be null, since each field is read from it. apply writes to disk in the
     * background, and the new values are visible to later reads of the same file at once. A null
     * string is written as a removed key, so load returns null for it again.
     */
    public static void save(Context context, RFixParams params) {
        SharedPreferences.Editor editor = context.getSharedPreferences("rfix_params", Context.MODE_PRIVATE).edit();
        editor.putBoolean("key_enable", params.enable);
        editor.putString("key_app_id", params.appId);
        editor.putString("key_app_key", params.appKey);
        editor.putString("key_device_id", params.deviceId);
        editor.putString("key_device_manufacturer", params.deviceManufacturer);
        editor.putString("key_device_model", params.deviceModel);
        editor.putString("key_user_id", params.userId);
        editor.putString("key_log_dir", params.logDir);
        editor.apply();
    }

    @Override
    public String toString() {
        // The app key is masked because this text is written to the log
        String maskedAppKey = appKey != null ? "***" : null;
        return "RFixParams{" + "enable='" + enable + '\'' + ", appId='" + appId + '\'' + ", appKey='" + maskedAppKey + '\'' + ", deviceId='" + deviceId + '\'' + ", deviceManufacturer='" + deviceManufacturer + '\'' + ", deviceModel='" + deviceModel + '\'' + ", userId='" + userId + '\'' + ", logDir='" + logDir + '\'' + '}';
    }
}
