/*
 * Sends patch launch, install and load events to AttaReporter and mirrors init and load status
 * into RAFT measures. reportLoadResult is the entry point: it calls reportEvent up to three times
 * and combines the results. reportEvent builds each event from the map that getCommonParams
 * returns, adding the event code, the value and the time cost. config is the RAFT component that
 * these calls and DefaultPatchReporter both use.
 */
package altalio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.raft.measure.RAFTMeasure;
import com.tencent.raft.measure.config.RAFTComConfig;
import com.tencent.rfix.loader.entity.RFixLoadResult;
import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.rfix.loader.utils.RFixConstants;

import java.util.HashMap;
import java.util.Map;

import attareport.AttaReporter;

/**
 * 补丁统计量上报
 */
public class SlaReporter {

    public static final RAFTComConfig config = new RAFTComConfig("RFix-Android", "0.9.0-beta1");

    // EVENT_VALUE
    public static final String EVENT_VALUE_FALSE = "0";
    /**
     * Boolean outcomes are sent as the strings "1" and "0" in event_value.
     */
    public static final String EVENT_VALUE_TRUE = "1";

    // EVENT_CODE
    public static final String EVENT_CODE_LAUNCH = "RFIXLaunch";
    public static final String EVENT_CODE_INSTALL = "RFIXInstall";
    public static final String EVENT_CODE_LOAD = "RFIXLoad";

    /**
     * Returns a new HashMap on each call, so reportEvent can add its own keys to it. If the
     * package lookup throws, the error is swallowed and app_name and app_version stay null, while
     * every other key is still filled in.
     */
    protected static Map<String, String> getCommonParams(Context context) {
        String packageName = context.getPackageName();
        String appName = null;
        String appVersion = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            appVersion = packageInfo.versionName;
        } catch (Exception e) {
            // ignore
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("attaid", "YOUR_ATTA_ID");
        params.put("token", "YOUR_ATTA_TOKEN");
        params.put("client_type", "Android");
        params.put("app_name", appName);
        params.put("app_version", appVersion);
        params.put("app_bundle_id", packageName);
        params.put("sdk_version", "0.9.0-beta1");
        return params;
    }

    public static boolean reportEvent(Context context,
                                      String eventCode,
                                      String eventValue,
                                      long eventTimeCost) {
        RFixLog.d("RFix.RFixSLAReporter", String.format("reportEvent eventCode=%s eventValue=%s eventTimeCost=%s",
                eventCode, eventValue, eventTimeCost));
        // A null context or null event code returns false and nothing is sent. A null eventValue
        // is allowed and is stored as is.
        if (context == null || eventCode == null) {
            return false;
        }
        Map<String, String> params = getCommonParams(context);
        params.put("event_code", eventCode);
        params.put("event_value", eventValue);
        params.put("event_time_cost", String.valueOf(eventTimeCost));
        // The boolean this method returns is whatever AttaReporter's report call returns.
        return AttaReporter.getInstance(context).report(params);
    }

    /**
     * 完整性加载结果上报
     *
     * @param context            上下文
     * @param result             补丁加载结果
     * @param rfixLoadResult     初始化结果
     * @param rfixInitTimeCost   初始化耗时
     * @return 上报是否成功
     */
    public static boolean reportLoadResult(final Context context, final RFixLoadResult result,
                                           boolean rfixLoadResult, long rfixInitTimeCost) {
        if (context == null || result == null) {
            return false;
        }
        // Compound &= on booleans always evaluates its right side, so every event is still sent
        // after an earlier one fails. The install time is the total time minus the loader time;
        // for example, timeCost 120 and loaderTimeCost 80 report 40.
        boolean reportResult = true;
        //启动结果
        reportResult &= SlaReporter.reportEvent(context, EVENT_CODE_LAUNCH,
                rfixLoadResult ? EVENT_VALUE_TRUE : EVENT_VALUE_FALSE, rfixInitTimeCost);
        //安装耗时
        reportResult &= SlaReporter.reportEvent(context, EVENT_CODE_INSTALL,
                result.isCheckSuccess() ? EVENT_VALUE_TRUE : EVENT_VALUE_FALSE,
                result.timeCost - result.loaderTimeCost);
        //加载耗时
        if (result.checkResult == RFixConstants.CheckError.CHECK_ERROR_OK) {
            // The load event and the patch measures are sent only when the check passed. A failed
            // check therefore sends just the launch and install events.
            reportResult &= SlaReporter.reportEvent(context, EVENT_CODE_LOAD,
                    result.isLoaderSuccess() ? EVENT_VALUE_TRUE : EVENT_VALUE_FALSE,
                    result.loaderTimeCost);
            // t_raft_measure-上报
            RAFTMeasure.reportSuccess(context, config, "patch_status", result.isLoaderSuccess());
            RAFTMeasure.reportAvg(context, config, "patch_cost", result.loaderTimeCost);

        }
        // t_raft_measure-上报
        RAFTMeasure.enableCrashMonitor(context, config);
        // The crash monitor and the init measures are sent whatever the check result was, and
        // their results are not part of the returned value.
        RAFTMeasure.reportSuccess(context, config, "init_status", rfixLoadResult);
        RAFTMeasure.reportAvg(context, config, "init_cost", rfixInitTimeCost);

        // Returns true only if every AttaReporter event that was sent reported success.
        return reportResult;
    }

}
