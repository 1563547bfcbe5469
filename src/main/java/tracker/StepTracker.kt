/*
 * Times named startup steps in one shared instance. begin stamps elapsedRealtime per name. end
 * removes the stamp, logs the milliseconds since and records the name. All three are synchronized.
 */
package tracker

import android.os.SystemClock
import com.tencent.tcomponent.log.GLog

/**
 * 启动步骤耗时统计：begin/end 按步骤名计时，结束的步骤按完成顺序记录
 */
class StepTracker private constructor() {

    private val beginTimes = HashMap<String, Long>()
    private val finished = ArrayList<String>()

    @Synchronized
    fun begin(stepName: String) {
        beginTimes[stepName] = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun end(stepName: String) {
        // An end without a matching begin, or a repeated end, records nothing; a repeated begin
        // restarts the clock.
        val begin = beginTimes.remove(stepName) ?: return
        finished.add(stepName)
        GLog.i(TAG, "step $stepName cost ${SystemClock.elapsedRealtime() - begin} ms")
    }

    /**
     * 已结束的步骤名，按结束顺序
     */
    val finishedSteps: List<String>
        @Synchronized get() = ArrayList(finished)

    companion object {
        private const val TAG = "StartupDirector.StepTracker"

        val instance: StepTracker by lazy { StepTracker() }
    }
}
