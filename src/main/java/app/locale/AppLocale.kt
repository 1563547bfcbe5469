/*
 * Wraps a platform locale from the shared locale source. Two instances are equal when their
 * language tags match, and hashCode and toString also go through getLanguageTag. current() takes
 * the first entry of the source's locale list.
 */
package app.locale

class AppLocale(internal val platformLocale: PlatformLocale) {
    companion object {
        fun current(): AppLocale {
            return AppLocale(LocaleSourceHolder.localeSource.getLocales()[0])
        }
    }

    constructor(languageTag: String) : this(
        LocaleSourceHolder.localeSource.forLanguageTag(languageTag)
    )

    fun getLanguageTag(): String {
        return platformLocale.languageTag
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        } else if (other !is AppLocale) {
            return false
        } else if (this === other) {
            return true
        } else {
            // Separate wrappers of the same tag, such as "en-US", compare equal.
            return getLanguageTag() == other.getLanguageTag()
        }
    }

    override fun hashCode(): Int {
        return getLanguageTag().hashCode()
    }

    override fun toString(): String {
        return getLanguageTag()
    }
}
