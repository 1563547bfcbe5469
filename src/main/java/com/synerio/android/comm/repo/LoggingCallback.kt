/*
 * Logs the outcome of fire-and-forget Rx calls under the tag passed in as src.
 */
package com.synerio.android.comm.repo

import com.tencent.tcomponent.log.GLog
import api.ApiCallback

/**
 * 简单的日志回调
 */
class LoggingCallback(private val src: String) : ApiCallback<Int>() {

    override fun onSuccess(r: Int) {
        GLog.i(src, "success")
    }

    override fun onError(code: Int, msg: String, result: Int?) {
        GLog.e(
            src,
            "asyncDataCallCareless errorCode=$code, errorMsg=$msg"
        )

        // For the ReportUtil tag only, it also prints a stack trace that shows where onError was
        // reached.
        if (src == "ReportUtil") {
            Exception().printStackTrace()
        }
    }
}
