/*
 * Converts an app id string to an Int, throwing NumberFormatException when it is not a valid
 * integer.
 */
package app.config

class AppIdParser {
    companion object {
        @JvmStatic
        fun parseAppId(appId: String): Int {
            return appId.toInt()
        }
    }
}
