package r7

import android.view.View

/**
 * Clicks on the title bar: the left (back) button, the right button and the title.
 */
interface OnTitleBarClickListener {
    fun onLeftClick(v: View)

    fun onRightClick(v: View)

    fun onTitleClick(v: View)
}
