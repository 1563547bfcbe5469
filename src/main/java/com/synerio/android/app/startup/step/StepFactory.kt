/*
 * Maps step name strings to new Step instances and wraps a list of names in a GroupStep.
 */
package com.synerio.android.app.startup.step

object StepFactory {
    fun createGroup(groupName: String, groupSteps: Array<String>): GroupStep {
        return GroupStep(groupName, groupSteps)
    }

    /**
     * 创建实际的处理类
     */
    fun createStep(stepName: String): Step {
        // Matching is exact; any unknown name, including a misspelling, yields an EmptyStep
        // instead of failing, and each call builds a new instance.
        val step = when (stepName) {
            "step_webview" -> WebViewStep()
            "step_db" -> DatabaseInitStep()
            "step_flutter" -> FlutterStep()
            "step_crossing" -> CrossingStep()
            "step_thread_pool" -> UncaughtExceptionStep()
            "step_beacon" -> BeaconStep()
            "step_rdm" -> RdmStep()
            "step_image" -> ImageStep()
            "step_push" -> PushStep()
            "step_share" -> ShareStep()
            "step_permission" -> PermissionStep()
            "step_performance_monitor"->PerformanceMonitorStep()
            "step_feature" -> BuildInfoStep()
            else -> EmptyStep()
        }
        return step
    }
}
