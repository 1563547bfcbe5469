/*
 * Stand-in for the floating log view library (an outside library that no registry serves). Plain: the lines that
 * the app adds are kept in order (the last 500) instead of being drawn over the screen.
 */
package com.tencnet.gamehelper.floating_log_view

object LogViewManager {
    @JvmStatic
    val instance: LogViewManager get() = this

    private val lines = ArrayList<String>()

    @JvmStatic
    fun addLog(tag: String, msg: String) {
        synchronized(lines) {
            lines.add("$tag: $msg")
            if (lines.size > 500) lines.removeAt(0)
        }
    }
}
