package r7

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The title bar over a screen's content: a back button on the left, the page title or URL in the
 * middle and a right button. A bar that is not enabled is not shown.
 */
class WebViewHelper(context: Context, enabled: Boolean) : LinearLayout(context) {
    private val left = TextView(context).apply { text = "<"; gravity = Gravity.CENTER }
    private val title = TextView(context).apply {
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
    private val right = TextView(context).apply { gravity = Gravity.CENTER }
    private var listener: OnTitleBarClickListener? = null

    init {
        orientation = HORIZONTAL
        visibility = if (enabled) VISIBLE else GONE
        addView(left, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(title, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(right, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        left.setOnClickListener { listener?.onLeftClick(it) }
        title.setOnClickListener { listener?.onTitleClick(it) }
        right.setOnClickListener { listener?.onRightClick(it) }
    }

    fun setOnTitleBarClickListener(listener: OnTitleBarClickListener?) {
        this.listener = listener
    }

    fun updateUrl(url: String) {
        title.text = url
    }

    fun getTitleText(): CharSequence = title.text
}
