package routemeta

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.model.RouteMeta

/**
 * Looks up the route a path is registered under in ARouter's route tables (its destination and the
 * params it declares); null when no route has that path.
 */
object RouteMetaRegistry {
    @JvmStatic
    fun findRouteMeta(path: String?): RouteMeta? {
        if (path.isNullOrEmpty() || !path.startsWith("/")) {
            return null
        }
        val group = path.substring(1).substringBefore('/')
        val postcard = Postcard(path, group)
        return try {
            LogisticsCenter.completion(postcard)
            postcard
        } catch (e: NoRouteFoundException) {
            null
        }
    }
}
