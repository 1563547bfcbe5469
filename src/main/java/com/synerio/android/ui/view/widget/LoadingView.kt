package com.synerio.android.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * The spinning loading mark of a blank view: it spins between startLoading and stopLoading.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {
    var isLoading = false
        private set

    fun startLoading() {
        isLoading = true
        isIndeterminate = true
        visibility = View.VISIBLE
    }

    fun stopLoading() {
        isLoading = false
        isIndeterminate = false
        visibility = View.GONE
    }
}
