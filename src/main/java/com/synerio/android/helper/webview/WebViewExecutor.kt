/*
 * Sends web-view tasks to the shared PoolMonitor pool instead of a looper; a null runnable is
 * dropped without error.
 */
package com.synerio.android.helper.webview

import app.threadpool.PoolMonitor
import webview.MainThreadExecutor

class WebViewExecutor: MainThreadExecutor {

    override fun post(runnable: Runnable?) {
        runnable?.let {
            PoolMonitor.getInstance().execute(runnable, null, true)
        }
    }

    override fun postDelayed(runnable: Runnable?, priority: Int) {
        runnable?.let {
            PoolMonitor.getInstance().executeWithPriority(toThreadPriority(priority), runnable, null, true)
        }
    }

    /**
     * Type 1 becomes thread priority 8, type 2 becomes 5 and type 4 becomes 2; any other type,
     * including 3, falls back to 5.
     */
    private fun toThreadPriority(type: Int): Int {
        return when(type) {
            1 -> 8
            2 -> 5
            4 -> 2
            else -> 5
        }
    }
}
