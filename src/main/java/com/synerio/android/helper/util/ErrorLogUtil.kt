/*
 * Error-level GLog wrapper; Java sees it as ErrorLogUtil.logError.
 */
@file:JvmName("ErrorLogUtil")

package com.synerio.android.helper.util

import com.tencent.tcomponent.log.GLog

fun logError(
    tag: String,
    err: String,
) {
    GLog.e(tag, err)
}
