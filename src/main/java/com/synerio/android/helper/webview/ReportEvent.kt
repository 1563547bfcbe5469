package com.synerio.android.helper.webview

import com.tencent.tcomponent.log.GLog
import webview.Logger2

/**
 * The web container's log lines, written to the app log.
 */
class ReportEvent : Logger2 {
    override fun debug(tag: String, msg: String?) = GLog.d(tag, msg)

    override fun error(tag: String, msg: String?) = GLog.e(tag, msg)

    override fun info(tag: String, msg: String?) = GLog.i(tag, msg)

    override fun warn(tag: String, msg: String?) = GLog.w(tag, msg)
}
