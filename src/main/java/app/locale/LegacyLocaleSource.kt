/*
 * Locale source for Android before API 24: its list holds only the JVM default locale, and tags
 * are parsed with Locale.forLanguageTag.
 */
package app.locale

import android.annotation.SuppressLint
import java.util.Locale

internal class LegacyLocaleSource : LocaleSource {
    @SuppressLint("NewApi")
    override fun getLocales(): List<PlatformLocale> {
        return listOf(JavaLocale(Locale.getDefault()))
    }

    @SuppressLint("NewApi")
    override fun forLanguageTag(languageTag: String): PlatformLocale {
        return JavaLocale(Locale.forLanguageTag(languageTag))
    }
}
