/*
 * Process-wide holder for the Application and a debug flag, reached through a lazily created
 * singleton. init must run before getApplication, which throws IllegalStateException until then.
 * init only stores the application and marks the manager as initialized.
 */
package com.tencent.tcomponent.permission_aspectj;

import android.app.Application;

/**
 * 运行时环境管理器
 */
public class RuntimeManager {
    private Application application;
    private boolean initialized = false;
    private boolean debugMode = false;

    public static RuntimeManager getInstance() {
        return RuntimeManager.Holder.INSTANCE;
    }

    private RuntimeManager() {
    }

    public Application getApplication() {
        if (!initialized)
            throw new IllegalStateException("RuntimeManager getApplication error, sdk is not initialize");
        return application;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public RuntimeManager init(Application application, Pigeon pigeon) {
        initialized = true;
        this.application = application;
        return this;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and JVM class
     * initialization makes that creation happen once.
     */
    private static class Holder {
        private static final RuntimeManager INSTANCE = new RuntimeManager();
    }

}
