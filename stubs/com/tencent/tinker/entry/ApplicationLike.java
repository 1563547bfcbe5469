/*
 * Stand-in for Tinker's ApplicationLike (the maker's patch SDK, not served by any registry).
 * Plain: the application's callbacks, forwarded to it by the RFix loader stand-in.
 */
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public abstract class ApplicationLike {

    private final Application application;

    public ApplicationLike(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
