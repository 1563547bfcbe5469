/*
 * Wraps the existing default uncaught-exception handler with two filters. A `TimeoutException` on
 * `FinalizerWatchdogDaemon` is logged and dropped. Certain `ClassCastException`s first clear the
 * Tinker patch, then the exception is passed on to the previous handler.
 */
package com.synerio.android.app.startup.step

import com.tencent.bugly.beta.Beta
import com.tencent.tcomponent.log.GLog
import java.util.concurrent.TimeoutException
import app.threadpool.ThreadHelper

class UncaughtExceptionStep : Step() {

    private fun handleUncaught(ueh: Thread.UncaughtExceptionHandler, t: Thread?, e: Throwable) {
        if (t?.name == "FinalizerWatchdogDaemon" && e is TimeoutException) {
            GLog.e("StartupDirector.Step", "ignore FinalizerWatchdogDaemon TimeoutException")
        } else {
            if (e is ClassCastException) {
                val msg = e.message
                val msgFilter = msg?.split(" ")
                // The first and last space-separated tokens match when the message is a single
                // word or null; for example, "Foo" gives ["Foo"] and null gives null == null. Only
                // then is the patch cleaned.
                if (msgFilter?.firstOrNull() == msgFilter?.lastOrNull()) {
                    GLog.e(
                        "StartupDirector.Step",
                        "ClassCastException: $e, maybe cause by tinker patch, clear patch now!"
                    )
                    Beta.cleanTinkerPatch(true)
                }
            }
            ueh.uncaughtException(t, e)
        }
    }

    override fun performStep() {
        val defaultUEH = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            handleUncaught(defaultUEH, t, e)
        }
        ThreadHelper.init()
    }

}
