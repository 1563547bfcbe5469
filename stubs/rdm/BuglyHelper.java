/*
 * Stand-in for the RDM/Bugly crash SDK's settings and report calls (the maker's crash-report service,
 * not reachable here). Plain: it keeps the settings (tag, app version, user id, user data) and records
 * each report in memory instead of uploading it; getReports() lists them for a test.
 */
package rdm;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class BuglyHelper {

    /** One recorded report. */
    public static class Report {
        public final int category;
        public final String name;
        public final String message;
        public final String stack;
        public final String extraMessage;
        public final byte[] extraData;
        public final String tag;
        public final String appVersion;

        Report(int category, String name, String message, String stack, String extraMessage, byte[] extraData) {
            this.category = category;
            this.name = name;
            this.message = message;
            this.stack = stack;
            this.extraMessage = extraMessage;
            this.extraData = extraData;
            this.tag = BuglyHelper.tag;
            this.appVersion = BuglyHelper.appVersion;
        }
    }

    private static final List<Report> reports = new ArrayList<>();
    private static final Map<String, String> userData = new HashMap<>();
    static volatile String userId = "";
    private static volatile String tag;
    private static volatile String appVersion;
    private static ScheduledExecutorService executor;

    public static void setExecutor(ScheduledExecutorService executor) {
        BuglyHelper.executor = executor;
    }

    public static void setDebug(boolean debug, boolean printLog) {
    }

    public static void setTag(Context context, String tag) {
        BuglyHelper.tag = tag;
    }

    public static void setAppVersion(Context context, String appVersion) {
        BuglyHelper.appVersion = appVersion;
    }

    public static void updateUserInfo(Context context, String userId) {
        BuglyHelper.userId = userId;
    }

    public static void init(Context context, String tombDir, boolean enableNative) {
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static void report(int category, String name, String message, String stack, Map<String, String> extras) {
        record(category, name, message, stack, extras == null ? "" : extras.toString(), null);
    }

    static synchronized void record(int category, String name, String message, String stack, String extraMessage,
                                    byte[] extraData) {
        Log.i("Bugly", "report " + category + " " + name + ": " + message);
        reports.add(new Report(category, name, message, stack, extraMessage, extraData));
    }

    public static synchronized List<Report> getReports() {
        return new ArrayList<>(reports);
    }

    public static synchronized String getUserData(String key) {
        return userData.get(key);
    }
}
