package app.locale

/** Platform independent [Locale]. */
interface PlatformLocale {
    /**
     * BCP 47 tag; AppLocale equality and hashing rely on it alone.
     */
    val languageTag: String
}
