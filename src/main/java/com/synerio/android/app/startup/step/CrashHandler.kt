/*
 * Process-wide uncaught-exception hook that records a crash in `CrossingStep.crashFlag` and then
 * hands the exception to whichever default handler was installed before it.
 */
package com.synerio.android.app.startup.step

import android.annotation.SuppressLint
import android.content.Context
import com.tencent.tcomponent.log.GLog

@SuppressLint("StaticFieldLeak")
object CrashHandler : Thread.UncaughtExceptionHandler {

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    fun install(context: Context) {
        // Kept so the earlier handler still runs after the flag is set; if there was none, the
        // chain simply stops here.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        GLog.e("CrossingStep", "uncaughtException")
        CrossingStep.crashFlag = true
        previousHandler?.uncaughtException(t, e)
    }
}
