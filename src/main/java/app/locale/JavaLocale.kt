/*
 * Adapts a java.util.Locale to PlatformLocale and derives the tag on every read through
 * toLanguageTag.
 */
package app.locale

import java.util.Locale

internal class JavaLocale(internal val javaLocale: Locale) : PlatformLocale {
    override val languageTag: String
        get() {
            return javaLocale.toLanguageTag()
        }
}
