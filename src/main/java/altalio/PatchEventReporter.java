/*
 * Builds one patch event record and reports it through AttaReporter. The common parameters from
 * SlaReporter are extended with the event's fields and sent in one report call.
 */
package altalio;

import android.content.Context;

import java.util.Map;

import attareport.AttaReporter;

/**
 * 补丁事件上报：事件名、结果和耗时随公共参数一起经 Atta 上报
 */
public class PatchEventReporter {

    public static boolean reportEvent(Context context, String baseVersion, String patchVersion,
                                      String eventValue, String eventExt, String eventName,
                                      boolean success, String resultDesc, String errorCode,
                                      long timeCost) {
        // With no context or event name nothing is reported and false is returned; the other
        // arguments are put into the map unchecked.
        if (context == null || eventName == null) {
            return false;
        }
        Map<String, String> params = SlaReporter.getCommonParams(context);
        // Event names get a fixed "RFIX" prefix, so "Load" is reported as "RFIXLoad".
        params.put("event_code", "RFIX" + eventName);
        params.put("event_value", eventValue);
        params.put("event_ext", eventExt);
        params.put("base_version", baseVersion);
        params.put("patch_version", patchVersion);
        params.put("event_result", success ? SlaReporter.EVENT_VALUE_TRUE : SlaReporter.EVENT_VALUE_FALSE);
        params.put("result_desc", resultDesc);
        params.put("error_code", errorCode);
        params.put("event_time_cost", String.valueOf(timeCost));
        // The result is whatever the Atta reporter's report call returns.
        return AttaReporter.getInstance(context).report(params);
    }
}
