/*
 * Reads the full ordered locale preference list from LocaleList and wraps each entry, so
 * AppLocale.current() gets the top preference. Tags are parsed the same way as in the legacy
 * source.
 */
package app.locale

import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import java.util.ArrayList
import java.util.Locale

@RequiresApi(Build.VERSION_CODES.N)
internal class NougatLocaleSource : LocaleSource {
    override fun getLocales(): List<PlatformLocale> {
        val localeList = LocaleList.getDefault()
        val locales = ArrayList<PlatformLocale>()
        // Copies the entries in order, so index 0 stays the most preferred locale.
        for (i in 0 until localeList.size()) {
            locales.add(JavaLocale(localeList[i]))
        }
        return locales
    }

    override fun forLanguageTag(languageTag: String): PlatformLocale {
        return JavaLocale(Locale.forLanguageTag(languageTag))
    }
}
