/*
 * Forwards Flutter error reports to the log and BuglyHelper on a background thread, replying to
 * the caller immediately.
 */
package com.synerio.android.helper.caller

import android.os.Handler
import android.os.HandlerThread
import com.tencent.gamecom.tencent_jsapi_caller.plugin.MethodHandler
import com.tencent.gamecom.tencent_jsapi_caller.plugin.sendSuccess
import com.tencent.tcomponent.log.GLog
import rdm.BuglyHelper

/**
 * flutter 端上报错误
 */
class ReportErrorPlugin : MethodHandler() {

    override val name: String = "reportError"

    /**
     * Each instance starts its own HandlerThread at construction, and posted reports run on it one
     * at a time in posting order.
     */
    private val workerThread = HandlerThread("flutter_report").apply { start() }
    private var handler = Handler(workerThread.looper)

    private fun postReport(params: Map<String, Any?>) {
        handler.post { reportError(params) }
    }

    private fun reportError(params: Map<String, Any?>) {
        // A missing or null error or stack falls back to fixed text, so every posted report is
        // still logged and sent.
        val error = params["error"]?.toString() ?: "error is null"
        val stack = params["stack"]?.toString() ?: "stack is null"
        GLog.e("UtilsPlugin", "flutter_android_error:$error\nerror stack:$stack")
        BuglyHelper.report(8, "flutter_android_error",
            error, stack, null)
    }

    override fun handle(json: Map<String, Any?>?, onResult: CallbackFunction) {
        // Null params post nothing but still get the empty-string reply.
        json?.let { postReport(it) }
        onResult.sendSuccess("")
    }
}
