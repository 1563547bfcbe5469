/*
 * Reads the channel string from the installed APK, trying the signing block first and then the zip
 * comment, and caches a value once found.
 */
package app.channel

import android.content.Context
import java.io.File

object ChannelUtil {
    private var channel: String? = null

    /**
     * 渠道号：先读 APK 签名块，再读 zip 注释；都没有时为 null
     */
    @JvmStatic
    fun getChannel(context: Context): String? {
        // A null result is not cached, so later calls read the APK again.
        channel?.let { return it }
        val apk = File(context.applicationInfo.sourceDir ?: return null)
        if (!apk.isFile) return null
        channel = ChannelReader.readChannelFromApk(apk) ?: ChannelReader.readChannelFromZipComment(apk)
        return channel
    }
}
