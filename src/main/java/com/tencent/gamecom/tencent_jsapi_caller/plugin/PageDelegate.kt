package com.tencent.gamecom.tencent_jsapi_caller.plugin

import android.content.Context
import android.text.TextUtils
import com.tencent.gamecom.tencent_jsapi_caller.api.ApiManager
import com.tencent.gamecom.tencent_jsapi_caller.api.PageLifecycleBridge
import com.tencent.gamecom.tencent_jsapi_caller.api.postWeak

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
     * Each queued task is posted on its own; only destroy empties the list, this method does not.
     */
    private fun callAllTask() {
        postWeak {
            pendingTasks.forEach {
                postWeak { it() }
            }
        }
    }

    /**
     * Every assignment flushes the queued tasks, even one that repeats the same url.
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
            postWeak { task() }
        }
    }
}
