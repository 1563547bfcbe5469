/*
 * Lists the preferred locales and turns language tags into platform locales.
 */
package app.locale

interface LocaleSource {
    fun getLocales(): List<PlatformLocale>
    fun forLanguageTag(languageTag: String): PlatformLocale
}
