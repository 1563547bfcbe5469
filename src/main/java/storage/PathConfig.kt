package storage

import app.core.AppPaths

/**
 * Where the app keeps its files.
 */
object PathConfig {
    /** The app's files root, ending in '/'. */
    @JvmStatic
    fun rootDir(): String = "${AppPaths.getAppFilesRoot()}/"
}
