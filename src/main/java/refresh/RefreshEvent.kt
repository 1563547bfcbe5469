package refresh

/**
 * A pull-to-refresh of a refresh layout.
 */
class RefreshEvent(val time: Long = System.currentTimeMillis())
