package com.tencent.gamecom.tencent_jsapi_caller.plugin

import android.content.Context
import android.text.TextUtils
import com.tencent.gamecom.tencent_jsapi_caller.api.ApiManager
import com.tencent.gamecom.tencent_jsapi_caller.api.PageLifecycleBridge
import com.tencent.gamecom.tencent_jsapi_caller.api.post

class PageDelegate {
    companion object {
        private var idCounter: Int = 0
    }

    /**
     * The counter is shared by all pages, so ids run native_page_1, native_page_2, and so on.
     */
    val pageId: String = "native_page_${++idCounter}"
    private val pendingTasks = arrayListOf<() -> Any>()

    private val apiBridge = PageLifecycleBridge()

    /**
     * Each queued task is posted on its own, once; the list is emptied after they are posted.
     */
    private fun callAllTask() {
        post {
            pendingTasks.forEach {
                post { it() }
            }
            pendingTasks.clear()
        }
    }

    /**
     * Every assignment flushes the tasks queued since the last one, even one that repeats the same url.
     */
    var url: String = ""
        set(value) {
            field = value
            callAllTask()
        }

    fun hasUrl(): Boolean {
        return !TextUtils.isEmpty(url)
    }

    fun destroy() {
        apiBridge.onPageReleased(this)
        ApiManager.unregisterPage(this)
        pendingTasks.clear()
    }

    fun resume() {
        apiBridge.onPageBound(this)
    }

    fun attach(context: Context) {
        ApiManager.registerBoundPage(this)
        apiBridge.onPageAttached(this)
    }

    fun pause() {
        apiBridge.onPageDetached(this)
    }

    // Tasks are queued until the page has a url.
    fun safeCallThrough(task: () -> Any) {
        if (!hasUrl()) {
            pendingTasks.add(task)
        } else {
            post { task() }
        }
    }
}
