/*
 * Rewrites router paths and "kknk" URIs so that a bare single-segment path gets a "/main" prefix
 * before routing. forString passes strings straight through compatPath. forUri rebuilds only
 * "kknk" URIs whose host is not app.example, placing the rewritten path under that host. If
 * building the new URI throws, it returns the original URI.
 */
package router

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.PathReplaceService

@Route(path = "/router/service/compaturi")
class CompatPathReplaceService : PathReplaceService {
    private fun compatPath(path: String): String {
        var tmpPath = path
        if (tmpPath.startsWith("kknk://")) {
            tmpPath = tmpPath.substring(7)
        }
        if (!tmpPath.startsWith("/")) {
            tmpPath = "/$tmpPath"
        }
        val index = tmpPath.indexOf("?")
        val path1 = if (index != -1) {
            tmpPath.substring(0, index)
        } else {
            tmpPath
        }
        if (path1.indexOf("/", 1) != -1) return tmpPath
        return "/main$tmpPath"
    }

    override fun forString(path: String): String {
        return compatPath(path)
    }

    override fun forUri(uri: Uri): Uri {
        if (uri.scheme == "kknk") {
            if (uri.host != "app.example") {
                val uriString = uri.toString()
                val path1 = uriString.substring(7)
                return try {
                    val uri1 = "kknk://app.example" + compatPath(path1)
                    Uri.parse(uri1)
                } catch (th: Exception) {
                    uri
                }
            }
        }
        return uri
    }

    override fun init(context: Context?) {
    }
}
