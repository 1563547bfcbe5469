/*
 * Reports the outcome of each patch install and passes it on to registered listeners.
 * onPatchResult logs the result, sends it as an "Install" event and as RAFT measures, and clears
 * safe mode when the install succeeded. It then calls every listener in turn. addListener and
 * removeListener change the same list that onPatchResult walks.
 */
package altalio;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.raft.measure.RAFTMeasure;
import com.tencent.raft.measure.config.RAFTComConfig;
import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.rfix.loader.safemode.RFixSafeModeKeeper;

import java.util.ArrayList;
import java.util.List;

import patchinstall.PatchLogger;

/**
 * 补丁结果默认上报类
 */
public class DefaultPatchReporter implements PatchReporter {

    protected Context context;
    /**
     * Listeners are called in the order they were added. Because this is an ArrayList, adding the
     * same listener twice makes it run twice, and each remove call takes out only one entry.
     */
    protected List<PatchResultListener> listeners;

    public DefaultPatchReporter(Context context) {
        this.context = context;
        this.listeners = new ArrayList<PatchResultListener>();
    }

    private void reportInstall(PatchLogger patchResult) {
        String baseVersion = String.valueOf(patchResult.baseVersion);
        String patchVersion = String.valueOf(patchResult.patchVersion);
        String eventValue = patchResult.patchId;
        // eventExt holds the first 8 characters of the patch MD5, or null when the MD5 is null or
        // empty.
        String eventExt = !TextUtils.isEmpty(patchResult.patchMd5) ?
                patchResult.patchMd5.substring(0, 8) : null;
        boolean success = patchResult.isSuccess();
        String resultDesc = patchResult.resultCode.toString();
        String errorCode = String.valueOf(patchResult.errorCode);
        long timeCost = patchResult.timeCost;
        // 安装状态
        PatchEventReporter.reportEvent(context, baseVersion, patchVersion, eventValue, eventExt,
                "Install", success, resultDesc, errorCode, timeCost);
        // t_raft_measure-上报
        RAFTComConfig config = SlaReporter.config;
        // Uses the shared SlaReporter.config, so install measures go to the same RAFT component as
        // the load and init measures.
        RAFTMeasure.reportSuccess(context, config, "install_status", success);
        RAFTMeasure.reportAvg(context, config, "install_cost", timeCost);
        RAFTMeasure.reportDistribution(context, config, "install_result", resultDesc);
    }

    /**
     * 补丁安装结果回调
     */
    @Override
    public void onPatchResult(PatchLogger patchResult) {
        RFixLog.i("RFix.DefaultPatchReporter", String.format("onPatchResult patchResult=%s", patchResult));
        // 上报安装结果
        reportInstall(patchResult);
        // 成功开启一次补丁认为是正常，清除安全模式
        if (patchResult.isSuccess()) {
            // Safe mode is reset only on success; a failed install leaves the safe-mode state as
            // it was.
            RFixSafeModeKeeper.resetSafeMode(context);
        }
        // 通知监听器
        for (PatchResultListener listener : listeners) {
            // Each listener is wrapped on its own, so a Throwable from one listener neither
            // reaches the caller nor stops the listeners after it.
            try {
                listener.onPatchResult(patchResult);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 添加补丁结果监听器
     */
    @Override
    public void addListener(PatchResultListener listener) {
        listeners.add(listener);
    }

    /**
     * 删除补丁结果监听器
     */
    @Override
    public void removeListener(PatchResultListener listener) {
        listeners.remove(listener);
    }

}
