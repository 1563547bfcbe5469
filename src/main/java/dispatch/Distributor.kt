package dispatch

import java.util.concurrent.ConcurrentHashMap

/**
 * Call handlers of the JS API calls of a page, by web id; a page's handlers go when it closes.
 */
object Distributor {
    private val handlers = ConcurrentHashMap<String, CallHandler>()

    @JvmStatic
    fun put(webId: String, handler: CallHandler) {
        handlers[webId] = handler
    }

    @JvmStatic
    fun remove(webId: String?): CallHandler? = webId?.let { handlers.remove(it) }
}
