/*
 * Tracks whether a fragment is really visible by combining its resumed state, its own hidden flag
 * and the hidden flags of its ancestors. Exposure and stay-time reports are sent when that state
 * changes. onResume, onPause and onHiddenChanged choose when onVisibleToUser or onInVisibleToUser
 * runs. Each of those flips isVisibleToUser, passes the change to child BaseFragments, sends a
 * report and notifies visibility listeners. Report operation ids come from the fragment arguments
 * in onAttach.
 */
package com.synerio.android.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.synerio.android.helper.util.ReportBuilder
import com.tencent.tcomponent.log.GLog

/**
 * 基础 Fragment 类，管理可见性状态、层级可见性、上报逻辑与视图缓存。
 */
abstract class BaseFragment : Fragment() {
    /**
     * 上报类型：曝光（进入可见）与停留时长（离开可见）。
     */
    enum class ReportType {
        EXPOSURE,
        STAY_TIME
    }

    @JvmField
    protected var isVisibleToUser: Boolean = false
    /**
     * True only while resumed and not hidden by its own flag; it decides whether parent visibility
     * changes reach this fragment.
     */
    private var isResumedVisible: Boolean = false
    private var logEnabled = false
    /**
     * Elapsed-realtime milliseconds at the last exposure, used as the base for the stay-time
     * seconds.
     */
    private var visibleStartTime = 0L
    private var logTag: String = ""
    private var reportListener: ReportListener? = null
    private var reportOperIdExposure: String = ""
    private var reportOperIdStayTime: String = ""
    private var visibilityListeners: ArrayList<VisibilityListener>? = null
    private var viewCreatedListeners: ArrayList<ViewCreatedListener>? = null

    /**
     * 视图缓存容器。
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * 统一输出调试日志
     */
    protected fun logDebug(message: String) {
        if (logEnabled) {
            GLog.d(logTag, message)
        }
    }

    /**
     * 检查 Fragment 自身或父级是否隐藏。
     */
    protected fun isHiddenInHierarchy(): Boolean {
        // Walks up the parentFragment chain, so a hidden ancestor counts the same as this fragment
        // being hidden.
        var current: Fragment? = this
        while (current != null) {
            if (current.isHidden) {
                return true
            }
            current = current.parentFragment
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // getString with a default keeps the current id when the key is missing, and an empty id
        // turns that report off.
        arguments?.let { args ->
            reportOperIdExposure = args.getString("operIdExposure", reportOperIdExposure)
            reportOperIdStayTime = args.getString("operIdStayTime", reportOperIdStayTime)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        logDebug("onHiddenChanged")
        super.onHiddenChanged(hidden)
        isResumedVisible = !hidden && isResumed
        val hiddenInHierarchy = isHiddenInHierarchy()
        val wasVisible = isVisibleToUser

        // Hiding reports leaving only if the fragment was visible. Showing reports entering only
        // when it is resumed and no ancestor is hidden, so showing it under a hidden parent does
        // nothing.
        if (wasVisible && hidden && hiddenInHierarchy) {
            onInVisibleToUser()
        } else if (!wasVisible && !hidden && !hiddenInHierarchy && isResumed) {
            onVisibleToUser()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onPause() {
        logDebug("onPause")
        isResumedVisible = false
        // isResumedVisible is cleared first, so parent notifications that arrive during pause are
        // ignored.
        if (isVisibleToUser && !isHiddenInHierarchy()) {
            onInVisibleToUser()
        }
        super.onPause()
    }

    override fun onResume() {
        logDebug("onResume")
        isResumedVisible = !isHidden
        super.onResume()
        if (!isVisibleToUser && !isHiddenInHierarchy()) {
            onVisibleToUser()
        }
    }

    override fun onStart() {
        logDebug("onStart")
        super.onStart()
    }

    override fun onStop() {
        logDebug("onStop")
        super.onStop()
    }

    /**
     * 进入可见态的统一处理入口。
     */
    open fun onVisibleToUser() {
        logDebug("onVisibleToUser")
        isVisibleToUser = true
        // Children are notified before this fragment sends its own exposure, so their reports go
        // out first.
        notifyParentVisibleChanged(true)
        reportExposure()
        visibilityListeners?.forEach {
            it.onVisibilityChanged(true);
        }
    }

    /**
     * 离开可见态的统一处理入口。
     */
    open fun onInVisibleToUser() {
        logDebug("onInVisibleToUser")
        isVisibleToUser = false
        notifyParentVisibleChanged(false)
        reportStayTime()
        visibilityListeners?.forEach {
            it.onVisibilityChanged(false);
        }
    }

    /**
     * 响应父 Fragment 的可见性变化。
     */
    open fun onParentVisibleChanged(isVisible: Boolean) {
        logDebug("onParentVisibleChanged")
        // A child that is paused or hidden itself ignores its parent; otherwise it repeats the
        // parent's change even if it is already in that state.
        if (isResumedVisible) {
            if (isVisible) {
                onVisibleToUser()
            } else {
                onInVisibleToUser()
            }
        }
    }

    private fun notifyParentVisibleChanged(isVisible: Boolean) {
        logDebug("notifyParentVisibleChanged")
        childFragmentManager.fragments.forEach {
            if (it is BaseFragment) {
                it.onParentVisibleChanged(isVisible)
            }
        }
    }

    /**
     * 可见性变化回调。
     */
    interface VisibilityListener {
        fun onVisibilityChanged(isVisible: Boolean)
    }

    /**
     * 上报补充回调。
     */
    interface ReportListener {
        fun onReport(builder: ReportBuilder, type: ReportType)
    }

    /**
     * 视图创建完成回调。
     */
    interface ViewCreatedListener {
        fun onViewCreated2(view: View)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each registered listener fires once, for the first view created after it was added,
        // because the list is emptied afterwards.
        viewCreatedListeners?.forEach { listener ->
            listener.onViewCreated2(view)
        }
        viewCreatedListeners?.clear()
    }

    open fun clearViews() {
        viewCache.clear()
    }

    /**
     * 上报实现入口，子类可覆写。
     */
    protected open fun onReport(builder: ReportBuilder, type: ReportType) {
    }

    /**
     * 触发曝光上报并重置可见计时。
     */
    protected fun reportExposure() {
        // An empty exposure id skips sending, but the start time is still reset, so stay time is
        // measured from here.
        if (!TextUtils.isEmpty(reportOperIdExposure)) {
            ReportBuilder.create(reportOperIdExposure).also {
                onReport(it, ReportType.EXPOSURE)
                reportListener?.onReport(it, ReportType.EXPOSURE)
            }.send()
        }
        visibleStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * 触发停留时长上报并记录秒级耗时。
     */
    protected fun reportStayTime() {
        if (!TextUtils.isEmpty(reportOperIdStayTime)) {
            // Stay time is in whole seconds, truncated: visible from 10,000 ms to 12,500 ms gives
            // 2500 / 1000 = 2, sent as the error code.
            ReportBuilder.create(reportOperIdStayTime).also {
                onReport(it, ReportType.STAY_TIME)
                reportListener?.onReport(it, ReportType.STAY_TIME)
            }.setErrorCode((SystemClock.elapsedRealtime() - visibleStartTime) / 1000)
                .send()
        }
    }
}
