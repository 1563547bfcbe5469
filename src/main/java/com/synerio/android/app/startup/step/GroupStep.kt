/*
 * Runs a list of named steps in order as one Step, creating each through StepFactory and logging
 * how long its runStep takes. Steps whose isBlocking() is true are kept. Later onProgress and
 * onError calls are forwarded to them in the same order, with each call timed and logged.
 */
package com.synerio.android.app.startup.step

import android.os.SystemClock
import com.tencent.tcomponent.log.GLog

class GroupStep(
    private val groupName: String?,
    private val groupSteps: Array<String>
) : Step() {

    private val steps: MutableList<Step> = ArrayList()

    /**
     * Uses groupName when it is given; otherwise joins the step names with |, for example "A|B".
     */
    override val stepName: String
        get() = groupName ?: groupSteps.joinToString(separator = "|")

    override fun performStep() {
        groupSteps.forEach {
            val step = StepFactory.createStep(it)
            // Only blocking steps receive onProgress and onError later. Non-blocking steps are run
            // once and not kept.
            if (step.isBlocking()) {
                steps.add(step)
            }
            val startTime = SystemClock.elapsedRealtime()
            step.runStep()
            val costTime = SystemClock.elapsedRealtime() - startTime
            GLog.i(TAG, "start up, current step $it cost $costTime ms")
        }
    }

    override fun onProgress(progress: Int) {
        steps.forEach {
            val startTime = SystemClock.elapsedRealtime()
            it.onProgress(progress)
            val costTime = SystemClock.elapsedRealtime() - startTime
            GLog.i(TAG, "start up, current first auth step ${it.stepName} cost $costTime ms")
        }
    }

    override fun onError(error: Int) {
        steps.forEach {
            val startTime = SystemClock.elapsedRealtime()
            it.onError(error)
            val costTime = SystemClock.elapsedRealtime() - startTime
            GLog.i(TAG, "start up, current first login step ${it.stepName} cost $costTime ms")
        }
    }

    private companion object {

        private const val TAG = "GroupStep"
    }
}
