/*
 * A null-safe emptiness check for maps: a null map counts as empty.
 */
package utils

object CollectionUtil {
    @JvmStatic
    fun isNotEmpty(map: Map<*, *>?): Boolean = map != null && map.isNotEmpty()
}
