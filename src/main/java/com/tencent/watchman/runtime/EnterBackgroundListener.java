/*
 * Tracks whether the app has any started activity by counting onActivityStarted and
 * onActivityStopped calls, and notifies registered listeners when that count moves between zero
 * and one. One eagerly created instance is shared through getInstance, and bindTo registers it
 * with the Application so counting begins. Only the start and stop callbacks do any work.
 */
package com.tencent.watchman.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class EnterBackgroundListener implements Application.ActivityLifecycleCallbacks {
    private static EnterBackgroundListener instance = new EnterBackgroundListener();

    /**
     * Number of activities between onStart and onStop. For example: A starts (1), B starts (2), A
     * stops (1); no listener fires until B stops and the count returns to 0.
     */
    private int activeActivities = 0;

    /**
     * A plain ArrayList, notified in the order of adding. Duplicates are kept, so a listener added
     * twice is notified twice.
     */
    private List<ApplicationForegroundListener> mListeners = new ArrayList<>();

    private EnterBackgroundListener() {
    }

    public static EnterBackgroundListener getInstance() {
        return instance;
    }

    public void addSwitchBackgroundListener(ApplicationForegroundListener listener) {
        mListeners.add(listener);
    }

    public boolean removeSwitchBackgroundListener(ApplicationForegroundListener listener) {
        return mListeners.remove(listener);
    }

    public boolean isApplicationForeground() {
        return activeActivities > 0;
    }


    /**
     * A null context is ignored. Activities started before this call are not included in the
     * count.
     */
    public void bindTo(Context context) {
        if (context != null) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Listeners run before the increment, while the count is still 0, so they fire only on the
        // 0-to-1 transition.
        if (activeActivities == 0) {
            for (ApplicationForegroundListener listener : mListeners) {
                listener.onEnterForeground();
            }
        }
        activeActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeActivities--;
        // Checked after the decrement, so the background event fires only when the last started
        // activity stops.
        if (activeActivities == 0) {
            for (ApplicationForegroundListener listener : mListeners) {
                listener.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface ApplicationForegroundListener {
        void onEnterBackground();
        void onEnterForeground();
    }
}
