/*
 * Chooses the LocaleList-based source on API 24 and up, and the legacy one otherwise.
 */
package app.locale

import android.os.Build

object LocaleSourceFactory {
    @JvmStatic
    fun create(): LocaleSource {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NougatLocaleSource()
        } else {
            LegacyLocaleSource()
        }
    }
}
