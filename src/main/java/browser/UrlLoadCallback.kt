package browser

import webview.ProxyUtils

/**
 * A page listener told the loaded page's URL or title.
 */
abstract class UrlLoadCallback : ProxyUtils.PageListener {
    abstract fun onUrlChanged(url: String?)

    override fun onPageLoaded(url: String?) {
        onUrlChanged(url)
    }
}
