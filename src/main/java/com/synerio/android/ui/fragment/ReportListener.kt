/*
 * Callback that receives a report builder and its BaseFragment report type.
 */
package com.synerio.android.ui.fragment

import com.synerio.android.helper.util.ReportBuilder

/**
 * 监听上报事件。
 */
interface ReportListener {
    fun onReport(builder: ReportBuilder, type: BaseFragment.ReportType)
}
