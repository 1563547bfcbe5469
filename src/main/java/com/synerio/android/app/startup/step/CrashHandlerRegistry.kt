/*
 * Sets itself once as the default uncaught exception handler. On a crash, each registered hot-fix
 * step whose library was loaded clears its config and counts the crash, and then the earlier
 * handler gets the crash.
 */
package com.synerio.android.app.startup.step

import android.content.Context
import com.tencent.tcomponent.log.GLog

/**
 * 热更 so 的崩溃处理（CrashHandler 的通用版）：崩溃时已加载热更 so 的业务清除配置并计数，
 * 再交给之前的处理器
 */
object CrashHandlerRegistry : Thread.UncaughtExceptionHandler {

    private val steps = LinkedHashSet<HotFixCommonStep>()
    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    private var installed = false

    @Synchronized
    fun register(context: Context, step: HotFixCommonStep) {
        steps.add(step)
        // Only the first registration installs the handler, so previousHandler is never this
        // object and the chain cannot call itself.
        if (!installed) {
            installed = true
            previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        GLog.e("CrashHandlerRegistry", "uncaughtException: $e")
        // A copy of the set is taken under the lock, so a step registering during the crash does
        // not disturb the loop.
        synchronized(this) { steps.toList() }.forEach {
            if (it.isLoaded) {
                it.clearSoConfig(true)
            }
        }
        previousHandler?.uncaughtException(t, e)
    }
}
