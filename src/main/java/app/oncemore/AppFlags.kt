/*
 * Compile-time switches set to their release values; as const vals they are inlined where they are
 * read.
 */
package app.oncemore

/**
 * 构建开关（发布构建的取值）
 */
object AppFlags {
    const val WATCHMAN_ENABLE = false
    const val BETA = false
    const val PUBLISH = true
    const val DEFAULT_FORMAL_ENV = true
    const val IS_NEW_MONKEY = false
    const val IS_BOT_DEVELOPER = false
    const val IS_FLUTTER_DRIVER_TEST = false
    const val NEED_REPORT_DEVTOOL_DATA = false
}
