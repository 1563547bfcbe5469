/*
 * Base for a queued region job, holding its method call and reply channel. Subclasses implement
 * handle, and runOnMain posts work through one main-looper Handler shared by every task.
 */
package com.tencent.kk_image.region

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

abstract class RegionTask(
    private val call: MethodCall,
    private val result: MethodChannel.Result
) {
    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    fun getCall(): MethodCall = call

    fun getResult(): MethodChannel.Result = result

    fun runOnMain(task: () -> Unit) {
        mainHandler.post(task)
    }

    abstract fun handle()
}
