/*
 * Stand-in for the RFix loader's application (the maker's hot-patch SDK, not served by any registry).
 * Plain: it loads no patch. It creates the application-like class named by the string, by reflection,
 * and forwards the application callbacks to it, so that the app's real start runs.
 */
package com.tencent.rfix.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.tencent.tinker.entry.ApplicationLike;

public class RFixApplication extends Application {

    private final String applicationLikeClassName;
    private ApplicationLike applicationLike;

    public RFixApplication(String applicationLikeClassName) {
        this.applicationLikeClassName = applicationLikeClassName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            applicationLike = (ApplicationLike) Class.forName(applicationLikeClassName, false, getClassLoader())
                    .getConstructor(Application.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + applicationLikeClassName, e);
        }
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        applicationLike.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        applicationLike.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        applicationLike.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationLike.onConfigurationChanged(newConfig);
    }
}
