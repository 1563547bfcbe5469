package app.dialog

import android.text.style.ClickableSpan
import android.view.View
import com.synerio.android.ui.activity.JumpActivity

/**
 * A link in a text: a tap opens its url in the app.
 */
class LinkSpan(private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        JumpActivity.doJumpAction(widget.context, url)
    }
}
