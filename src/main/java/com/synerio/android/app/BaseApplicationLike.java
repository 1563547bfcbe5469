package com.synerio.android.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.synerio.android.app.startup.step.GroupStep;
import com.synerio.android.app.startup.step.StepFactory;
import com.synerio.android.helper.caller.ApiCallerManager;
import com.tencent.rfix.lib.RFix;
import com.tencent.tcomponent.permission_aspectj.RuntimeManager;
import com.tencent.tinker.entry.ApplicationLike;

import app.core.AppConfig;
import app.core.AppManager;
import app.core.PrivacyProtectionHelper;
import app.oncemore.OnceMoreManager;
import rfix.config.RFixParams;
import router.RouterInitializer;

/**
 * The real application: created by the RFix loader from the name that {@link BaseApplication} gives,
 * and handed every application callback.
 */
public class BaseApplicationLike extends ApplicationLike {

    public static BaseApplicationLike instance;

    private final long startupTimestampSec = System.currentTimeMillis() / 1000;
    /** Server time minus local time, in seconds, from the last server reply. */
    private volatile long serverTimeOffsetSec = 0;

    public BaseApplicationLike(Application application) {
        super(application);
    }

    public static Application application() {
        return instance.getApplication();
    }

    public static Application getBaseApplication() {
        return application();
    }

    public static BaseApplicationLike applicationLike() {
        return instance;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PrivacyProtectionHelper.PrivacySdkInitializer.init(getApplication());
        PrivacyProtectionHelper.PrivacySdkInitializer.enable();
        AppManager.INSTANCE.register(getApplication());
        OnceMoreManager.INSTANCE.init(getApplication());
        RuntimeManager.getInstance().init(getApplication(), null);
        new RouterInitializer().init(getApplication());
        ApiCallerManager.INSTANCE.initApiCaller();
        if (AppConfig.INSTANCE.isAgreedLicence()) {
            doCreate(true);
        }
    }

    /**
     * Runs the app's initialisation: from onCreate when the licence is already agreed, or from the licence
     * dialog once the user agrees.
     */
    public void doCreate(boolean fromAppCreate) {
        GroupStep group = StepFactory.INSTANCE.createGroup("app_create", STARTUP_STEPS);
        group.runStep();
        group.onProgress(100);
    }

    /** The start-up steps, in the order they run (see StepFactory). */
    static final String[] STARTUP_STEPS = {
            "step_thread_pool", "step_rdm", "step_crossing", "step_db", "step_beacon", "step_webview",
            "step_flutter", "step_image", "step_push", "step_share", "step_permission",
            "step_performance_monitor", "step_feature"
    };

    /** Server time in seconds. */
    public long getServerTime() {
        return System.currentTimeMillis() / 1000 + serverTimeOffsetSec;
    }

    public void setServerTime(long serverTimeSec) {
        serverTimeOffsetSec = serverTimeSec - System.currentTimeMillis() / 1000;
    }

    public long getStartupTimestampSec() {
        return startupTimestampSec;
    }

    /**
     * Stores the user id in the RFix params and asks RFix for the patch config of that user.
     */
    public void setRFixParamsAndGetConfig(String uid) {
        RFixParams params = RFixParams.load(getApplication());
        params.userId = uid;
        RFixParams.save(getApplication(), params);
        RFix.getInstance().requestConfig(params.userId);
    }

    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }
}
