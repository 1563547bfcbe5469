/*
 * Builds the directory paths the app writes to, as strings fixed at object initialization. appRoot
 * and its cache subfolders sit under the app's external files directory, or under internal files
 * when that is missing. The log and data paths sit under a synerio folder on shared storage when
 * storage permission is held, and otherwise under the same app root. Without permission a request
 * is started, and its callback may later switch sdPath. That affects only paths built afterwards,
 * such as getUserDataDir.
 */
package app.core

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.PermissionUtil
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.permission_aspectj.PermissionCallback

object AppPaths {
    @JvmStatic
    val instance: AppPaths get() = this

    val appRoot: String = "${getAppFilesRoot()}/"
    private val cacheDir: String = "${appRoot}clean/"

    val imageDir: String = "${cacheDir}image/"
    val apkDir: String = "${cacheDir}apk/"
    val tempDir: String = "${cacheDir}temp/"

    /**
     * Declared before logDir and logCacheDir because buildSubPath reads it while they are
     * initialized.
     */
    private var sdPath = getStorageRoot()

    val logDir: String = buildSubPath("log/")
    val logCacheDir: String = resolveLogDir()
    var dataDir = ""

    fun getAppFilesRoot(): String {
        return try {
            // getExternalFilesDir returns null when shared storage is unavailable; that case and
            // any exception both fall back to internal filesDir.
            var filePath = AppUtil.getBaseApplication2().getExternalFilesDir(null)
            if (filePath == null) {
                filePath = AppUtil.getBaseApplication2().filesDir
            }
            filePath!!.absolutePath
        } catch (e: Exception) {
            AppUtil.getBaseApplication2().filesDir.absolutePath
        }
    }

    fun getUserDataDir(): String = buildSubPath("data/")

    fun setStorageRoot(path: String) {
        sdPath = path
    }

    private fun getStorageRoot(): String {
        try {
            if (PermissionUtil.hasStoragePermissions()) {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                if (externalStorageDirectory != null) {
                    return externalStorageDirectory.absolutePath
                }
            } else {
                PermissionUtil.requestStoragePermissions(StoragePermissionCallback())
            }
        } catch (e: Throwable) {
            GLog.e("AppConstants", "getExternalStorageDirectory error = $e")
        }
        return getAppFilesRoot()
    }

    private fun resolveLogDir(): String {
        var path = ""
        try {
            // From API 26 the result is "R/synerio/log_cache", with no trailing slash. Below API
            // 26 it is the internal files path plus "/log/". A throw leaves the empty string.
            path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                buildSubPath("log_cache")
            } else {
                AppUtil.getBaseApplication2().filesDir.absolutePath + "/log/"
            }
        } catch (th: Throwable) {
        }
        return path
    }

    /**
     * With storage root R and "log/", this returns "R/synerio/log/".
     */
    private fun buildSubPath(subPath: String): String {
        // An empty root, or a throw, falls back to the app files root. For example, root F with
        // "data/" gives "F/synerio/data/".
        try {
            val storageRoot = sdPath
            if (!TextUtils.isEmpty(storageRoot)) {
                return "$storageRoot/synerio/$subPath"
            }
        } catch (th: Throwable) {
            GLog.e("AppConstants", "getFileSDCardPath error = $th")
        }
        return "${getAppFilesRoot()}/synerio/$subPath"
    }

    class StoragePermissionCallback : PermissionCallback {
        /**
         * Re-checks the permission before switching the root, and returns null in every case.
         */
        override fun proceed(): Any? {
            if (PermissionUtil.hasStoragePermissions()) {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                if (externalStorageDirectory != null) {
                    setStorageRoot(externalStorageDirectory.absolutePath)
                }
            }
            return null
        }

        override fun onDenied(permissions: MutableList<String>) {
        }

        override fun onGranted(permissions: MutableList<String>) {
        }
    }
}
