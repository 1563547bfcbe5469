package utils

import android.net.Uri

object UriParamsUtil {
    /**
     * The query parameters of the uri, decoded, each with its first value; empty for a null or opaque uri.
     */
    @JvmStatic
    fun parseQueryParams(uri: Uri?): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        if (uri == null || uri.isOpaque) {
            return params
        }
        for (name in uri.queryParameterNames) {
            params[name] = uri.getQueryParameter(name) ?: ""
        }
        return params
    }
}
