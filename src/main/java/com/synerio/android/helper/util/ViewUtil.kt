/*
 * View helpers: a reusable rounded-outline clip, dp-to-pixel conversion using the application
 * context, and a reflective change to the distance a ViewPager2 drag needs before it starts.
 */
package com.synerio.android.helper.util

import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util3.DensityUtil
import com.tencent.tcomponent.log.GLog

fun View.setOutlineRadius(radius: Float) {
    // An existing RoundOutlineProvider is updated in place for recycled views, and the early
    // return skips setting clipToOutline.
    when (val provider = outlineProvider) {
        is RoundOutlineProvider -> {
            // 复用 view 对象时，需要更新弧度
            provider.radius = radius
            return
        }
        else -> outlineProvider = RoundOutlineProvider(radius)
    }
    clipToOutline = true
}

// 像素密度转换
fun dpToPx(dpValue: Int): Int = DensityUtil.dp2px(getAppContext(), dpValue)

// 降低 ViewPager2 拖动敏感度
@Keep
fun ViewPager2.reduceDragSensitivity(f: Float) {
    try {
        // ViewPager2 的内部 RecyclerView
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView

        // 拿到 RecyclerView 的 touchSlop
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        // Example: a slop of 16 px with f = 3 becomes 48 px, so a finger must travel three times
        // as far before the pager starts dragging. Any reflection failure is logged and leaves the
        // slop unchanged.
        val touchSlop = touchSlopField.get(recyclerView) as Int
        // 按传参系数缩放触发拖动的距离
        touchSlopField[recyclerView] = (touchSlop * f).toInt()
    } catch (e: Exception) {
        GLog.e("ViewUtil", e.toString())
        e.printStackTrace()
    }
}
