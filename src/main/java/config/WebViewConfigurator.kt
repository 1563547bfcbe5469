package config

import android.view.View
import webview2.CustomWebView

/**
 * View settings of a content page's web view: no scroll bars and no over-scroll glow, as the
 * refresh layout around it draws the pull.
 */
class WebViewConfigurator {
    fun configure(webView: CustomWebView) {
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
