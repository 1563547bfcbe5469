/*
 * Tracks the app's activities through lifecycle callbacks installed by register. A stack of
 * created, not yet destroyed activities backs getCurrentActivity. A count of started activities
 * drives foreground and background events on the "SwitchFrontAndBackEvent" bus. A
 * configuration-change flag keeps activity recreation from posting either event, and exitApp ends
 * every task and process of the app.
 */
package app.core

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import app.event.FrontBackEvent
import eventbus.EventBus
import com.synerio.android.helper.util.AppUtil
import com.tencent.tcomponent.log.GLog
import java.util.NoSuchElementException
import java.util.Stack

object AppManager {

    private val activityStack = Stack<Activity>()
    private var activityCounter = 0
    private var changingConfig = false

    /**
     * Posts FrontBackEvent(0) only when the count rises from 0 to 1 and the previous stop was not
     * a configuration change. For example, on rotation the old activity's stop sets the flag and
     * drops the count to 0 without an event. The new activity's start then brings it back to 1,
     * still without an event.
     */
    private fun dispatchForeground() {
        activityCounter++
        GLog.i("AppManager", "add counter:$activityCounter")
        if (activityCounter == 1 && !changingConfig) {
            GLog.i("AppManager", "app switch foreground")
            EventBus.get("SwitchFrontAndBackEvent").post(FrontBackEvent(0))
        }
    }

    private fun dispatchBackground() {
        activityCounter--
        GLog.i("AppManager", "release counter:$activityCounter")
        if (activityCounter == 0 && !changingConfig) {
            GLog.i("AppManager", "app switch background")
            AppUtil.getBaseApplicationLike().serverTime
            EventBus.get("SwitchFrontAndBackEvent").post(FrontBackEvent(1))
        }
    }

    /**
     * Returns the most recently created activity that is not yet destroyed, which need not be the
     * resumed one, or null when the stack is empty.
     */
    fun getCurrentActivity(): Activity? {
        try {
            if (!activityStack.empty()) {
                return activityStack.lastElement()
            }
        } catch (e: NoSuchElementException) {
            GLog.e("AppManager", "getCurrentActivity exception = $e")
            return null
        }
        return null
    }

    fun register(application: Application) {
        // A new application starts with no activities of its own.
        activityStack.clear()
        activityCounter = 0
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityStack.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            dispatchForeground()
            // Cleared only after dispatching, so the start that follows a configuration-change
            // stop is the one that stays silent.
            changingConfig = false
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // Recorded before dispatching, so it affects this stop and the next start.
            changingConfig = activity.isChangingConfigurations
            dispatchBackground()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityStack.remove(activity)
        }
    }

    fun exitApp() {
        val am = AppUtil.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskList = am.appTasks
        for (i in taskList.indices) {
            taskList[i].finishAndRemoveTask()
        }

        val processList = am.runningAppProcesses
        for (i in processList.indices) {
            if (processList[i].pid != Process.myPid()) {
                Process.killProcess(processList[i].pid)
            }
        }
        // The app's own process is killed last, so the loops above finish first.
        Process.killProcess(Process.myPid())
    }

}
