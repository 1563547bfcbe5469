/*
 * Lays out a RecyclerView linearly and smooth-scrolls it to a position with a scroller whose
 * per-pixel speed can be tuned. Each call builds a new LinearSmoothScroller that either keeps the
 * stock speed or derives one from millisecondsPerInch and the screen density.
 */
package com.tencent.gc.midw.autorollwidget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class RollLayoutManager(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
    : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    val millisecondsPerInch = 0L

    /**
     * Each call builds a fresh scroller, and startSmoothScroll stops any smooth scroll that is
     * already running.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // The divisor scales by density against 160 dpi (480 dpi gives 3). With
                // millisecondsPerInch at 0 or below the default speed is used instead.
                if (millisecondsPerInch <= 0L) {
                    return super.calculateSpeedPerPixel(displayMetrics)
                }
                // Long divided by Float gives Float; for example, 50 at 320 dpi returns 25 ms per
                // pixel.
                return millisecondsPerInch / (displayMetrics.densityDpi / 160f)
            }
        }
        smoothScroller.setTargetPosition(position)
        startSmoothScroll(smoothScroller)
    }

}
