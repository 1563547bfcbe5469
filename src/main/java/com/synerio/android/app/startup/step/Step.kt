/*
 * Base class for startup steps. `runStep` times the step with `StepTracker` and runs `performStep`
 * on the calling thread. It then queues `onNetThreadRun` on one handler thread shared by every
 * `Step`, so network-side work from all steps runs serially in post order. Before running its
 * work, each queued task waits until the network is available.
 */
package com.synerio.android.app.startup.step

import android.os.Handler
import com.synerio.android.helper.util.AppUtil
import com.tencent.crossing.lighting.LightingException
import com.tencent.tcomponent.log.GLog
import device.DeviceInfo
import app.threadpool.ThreadHelper
import tracker.StepTracker

abstract class Step : Runnable {

    companion object {
        /**
         * Created and started on first use by any step, then kept for the process lifetime.
         */
        private val netThreadHandler by lazy {
            val handlerThread = ThreadHelper.createHandlerThread("step_net_queue_thread", 0)
            handlerThread.start()
            Handler(handlerThread.looper)
        }

        /**
         * Polls network availability every 100 ms and blocks the shared queue meanwhile.
         * Exceptions from the task are logged and swallowed so later tasks still run.
         */
        private fun waitAndRun(runnable: Runnable) {
            // 是否网络可用
            while (!DeviceInfo.isNetworkAvailable(AppUtil.getAppContext())) {
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    GLog.e("StartupDirector.Step", "executeOnNetThread wait exception:${e.message}")
                }
            }
            try {
                runnable.run()
            } catch (e: Throwable) {
                GLog.e("StartupDirector.Step", "executeOnNetThread run exception:${e.message}")
            }
        }
    }

    open val stepName: String
        get() = javaClass.simpleName

    private fun executeOnNetThread(runnable: Runnable) {
        netThreadHandler.post {
            waitAndRun(runnable)
        }
    }

    private fun invokeDoStep(step: Step) = step.onNetThreadRun()

    fun runStep() {
        StepTracker.instance.begin(stepName)
        // If `performStep` throws, the net-thread work is never queued. The tracker's `end` still
        // runs because the exception is caught before it.
        try {
            performStep()
            executeOnNetThread {
                invokeDoStep(this)
            }
        } catch (e: Throwable) {
            GLog.e("StartupDirector.Step", "run step exception ${e.message}")
        }
        StepTracker.instance.end(stepName)
    }

    override fun run() = runStep()

    open fun isBlocking(): Boolean = false

    @Throws(LightingException::class)
    protected abstract fun performStep()

    protected open fun onNetThreadRun() {
    }

    open fun onProgress(progress: Int) {

    }

    open fun onError(code: Int) {

    }
}
