/*
 * Drives a strategy request for one appKey. The constructor pairs the controller with a
 * StrategyTask. init prepares that task, schedules it through requestIfNeeded when the network is
 * up, and then hands a StrategyCallback to ConfigLoader. An enabled flag, read and written under
 * the class-wide LOCK, is exposed through isEnabled and setEnabled.
 */
package com.tencent.qimei.strategy;

import android.content.Context;

import com.tencent.qimei.c.TaskScheduler;
import com.tencent.qimei.d.FeatureGate;
import com.tencent.qimei.e.Module;
import com.tencent.qimei.e.ServiceLocator;
import com.tencent.qimei.i.ConfigLoader;
import com.tencent.qimei.k.NetworkUtil;
import com.tencent.qimei.m.AppKeyValidator;
import com.tencent.qimei.o.Logger;
import com.tencent.qimei.u.StrategyCallback;
import com.tencent.qimei.u.StrategyTask;

public class StrategyController implements Module {

    /**
     * Static, so it is shared by every controller; guarding enabled with it makes flag access on
     * all instances wait on one monitor, not just on this one.
     */
    public static final Object LOCK = new Object();

    public final String appKey;

    public StrategyTask task;
    public boolean enabled = false;

    public StrategyController(String appKey) {
        this.appKey = appKey;
        // Passing this lets the task refer back to its controller, so the task exists for the
        // controller's whole lifetime.
        this.task = new StrategyTask(this, this.appKey);
    }

    public static StrategyTask getTask(StrategyController controller) {
        return controller.task;
    }

    public static void triggerRequest(StrategyController controller) {
        controller.requestIfNeeded();
    }

    public static StrategyController getInstance(String appKey) {
        return ServiceLocator.get("StrategyController", appKey, StrategyController.class);
    }

    /**
     * Unlike requestIfNeeded, this schedules the task with no feature gate, appKey or running
     * check.
     */
    public void scheduleTask() {
        TaskScheduler.getInstance().schedule(task);
    }

    /**
     * Synchronized on this instance, so concurrent callers run the checks one at a time. It
     * returns silently when the feature gate is off, when the appKey fails validation, or when the
     * task reports it is already running.
     */
    public final synchronized void requestIfNeeded() {
        if (!FeatureGate.isEnabled()) {
            return;
        }

        if (!AppKeyValidator.isValid(appKey)) {
            return;
        }
        if (task.isRunning()) {
            return;
        }
        TaskScheduler.getInstance().schedule(task);
    }

    @Override
    public void init(Context context) {
        task.prepare();
        Logger.info("QIMEI", "开始执行Strategy请求任务(appKey: %s)", new Object[]{appKey});
        if (NetworkUtil.isNetworkAvailable()) {
            requestIfNeeded();
        } else {
            Logger.info("QIMEI", "没有网络，取消Strategy请求(appKey: %s)", new Object[]{appKey});
        }
        // Runs whether or not a request was scheduled above, so ConfigLoader gets the callback
        // even when there is no network.
        ConfigLoader.load(context, new StrategyCallback(this));
        Logger.info("SDK_INIT ｜ 策略", " 初始化完成 ", new Object[0]);
    }

    public boolean isEnabled() {
        synchronized (LOCK) {
            return enabled;
        }
    }

    public void setEnabled(boolean enabled) {
        synchronized (LOCK) {
            this.enabled = enabled;
        }
    }

}
