/*
 * Holds one download task's identity, app metadata, progress, state and error details in public
 * mutable fields. It converts the task to and from a JSONObject whose keys, such as "appid",
 * "urlStr" and "mExtData", differ from the field names. Equality and hashing use only the URL, so
 * two records with the same URL count as the same task in hash-based collections. Callers read and
 * write the fields directly, and nothing synchronizes that access.
 */
package app.download;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 该类用于持有下载任务，其状态，配置属性
 */
public class DownloadInfo {
    public int actionCode;
    public String appId = "";
    public String url = "";
    public String packageName = "";
    public String appName = "";
    public String iconUrl = "";
    public String appChannel = "";
    public String versionName = "";
    public int versionCode;
    public String fromUrl = "";
    public String fromType = "";
    public String via = "";
    public String adTag = "";
    public int flags;
    public long startTime;
    public long expiredTime;

    public String extData = "";

    // download progress
    public int progress;

    public long totalBytes;
    public long downloadedBytes;
    /**
     * The URL constructor sets this to 0, while the JSON constructor falls back to -1 when "state"
     * is absent, so the two creation paths start from different values.
     */
    public int state = -1;

    public int errCode = 0;
    public String errMsg = "";

    /**
     * Creates a new task keyed by its URL; the progress counters start at zero, flags and times
     * stay 0, and strings that are not passed in stay empty.
     */
    public DownloadInfo(String url, String appId, String packageName) {
        this.url = url;
        this.appId = appId;
        this.packageName = packageName;
        this.progress = 0;
        this.totalBytes = 0;
        this.downloadedBytes = 0;
        this.state = 0;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Writes under the same keys that the JSON constructor reads; any exception while building
     * returns null instead of a partial object, so callers must handle null.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("actionCode", actionCode);

            jsonObject.put("appid", appId);
            jsonObject.put("urlStr", url);
            jsonObject.put("packageName", packageName);
            jsonObject.put("appName", appName);
            jsonObject.put("iconUrl", iconUrl);
            jsonObject.put("appChannel", appChannel);
            jsonObject.put("versionName", versionName);
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("fromUrl", fromUrl);
            jsonObject.put("fromType", fromType);
            jsonObject.put("via", via);
            jsonObject.put("adTag", adTag);
            jsonObject.put("flags", flags);
            jsonObject.put("startTime", startTime);
            jsonObject.put("expiredTime", expiredTime);

            jsonObject.put("mExtData", extData);

            jsonObject.put("progress", progress);
            jsonObject.put("totalBytes", totalBytes);
            jsonObject.put("downloadedBytes", downloadedBytes);
            jsonObject.put("state", state);

            jsonObject.put("errCode", errCode);
            jsonObject.put("errMsg", errMsg);

            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 重写Equals
     *
     * @return 判定所有下载任务唯一的KEY值为：下载地址，相等就说明是相同下载任务
     */
    @Override
    public boolean equals(Object obj) {
        // Only the URL is compared, and TextUtils.equals treats two null URLs as equal.
        if (obj instanceof DownloadInfo) {
            DownloadInfo info = (DownloadInfo) obj;
            return (TextUtils.equals(getUrl(), info.getUrl()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashing on the URL alone keeps the hash consistent with equals; a null URL hashes to 0.
        String u = getUrl();
        return u == null ? 0 : u.hashCode();
    }

    @Override
    public String toString() {
        // The text leaves out fromType, errCode and errMsg, so it does not show the full record.
        return "DownloadInfo{" +
                "mActionCode=" + actionCode +
                ", mAppId='" + appId + '\'' +
                ", mUrl='" + url + '\'' +
                ", mPackageName='" + packageName + '\'' +
                ", mAppName='" + appName + '\'' +
                ", mIconUrl='" + iconUrl + '\'' +
                ", mAppChannel='" + appChannel + '\'' +
                ", mVersionName='" + versionName + '\'' +
                ", mVersionCode=" + versionCode +
                ", mFromUrl='" + fromUrl + '\'' +
                ", mVia='" + via + '\'' +
                ", mAdTag='" + adTag + '\'' +
                ", mFlags=" + flags +
                ", mStartTime=" + startTime +
                ", mExpiredTime=" + expiredTime +
                ", mExtData='" + extData + '\'' +
                ", mProgress=" + progress +
                ", mTotalBytes=" + totalBytes +
                ", mDownloadedBytes=" + downloadedBytes +
                ", state=" + state +
                '}';
    }

    /**
     * Each key has a fallback, so a missing key never throws: strings become empty, most ints
     * become 0, flags default to 0b111001 and both times default to -1. A null argument throws
     * inside the try and is swallowed, which leaves every field at its declared default, including
     * state at -1.
     */
    public DownloadInfo(JSONObject jsonObject) {
        try {
            this.actionCode = jsonObject.optInt("actionCode");
            this.appId = jsonObject.optString("appid");
            this.url = jsonObject.optString("urlStr");
            this.packageName = jsonObject.optString("packageName");
            this.appName = jsonObject.optString("appName");
            this.iconUrl = jsonObject.optString("iconUrl");
            this.appChannel = jsonObject.optString("appChannel");
            this.versionName = jsonObject.optString("versionName");
            this.versionCode = jsonObject.optInt("versionCode");
            this.fromUrl = jsonObject.optString("fromUrl");
            this.fromType = jsonObject.optString("fromType");
            this.via = jsonObject.optString("via");
            this.adTag = jsonObject.optString("adTag");
            this.flags = jsonObject.optInt("flags", 0b111001);
            this.startTime = jsonObject.optLong("startTime", -1);
            this.expiredTime = jsonObject.optLong("expiredTime", -1);

            this.extData = jsonObject.optString("mExtData");

            this.progress = jsonObject.optInt("progress", 0);
            this.totalBytes = jsonObject.optLong("totalBytes", 0);
            this.downloadedBytes = jsonObject.optLong("downloadedBytes", 0);
            this.state = jsonObject.optInt("state", -1);

            this.errCode = jsonObject.optInt("errCode", 0);
            this.errMsg = jsonObject.optString("errMsg", "");
        } catch (Exception e) {
        }
    }
}
