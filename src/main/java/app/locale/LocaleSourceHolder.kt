/*
 * Builds the locale source once, at first use, and shares it.
 */
package app.locale

object LocaleSourceHolder {
    @JvmStatic
    val localeSource: LocaleSource = LocaleSourceFactory.create()
}
