package callbacks

/**
 * A page that tells a listener when it has loaded.
 */
interface PageCallbacks {
    interface Listener {
        fun onPageLoaded(page: PageCallbacks, url: String)
    }
}
