/*
 * Sets up crash reporting through RdmSdk and BuglyHelper and supplies the callback that decides
 * what each crash report carries. performStep moves all setup into a ThreadHelper task, where the
 * executor, debug flag and tag are given to BuglyHelper before RdmSdk.init receives the callback.
 * On a crash the callback filters by ROM against HotfixConfig, records thread and memory figures
 * as user data, and attaches a zip of the tail of the latest decoded log, built in temporary files
 * under AppPaths.appRoot.
 */
package com.synerio.android.app.startup.step

import android.content.Context
import android.os.Debug
import com.synerio.android.comm.data.HotfixConfig
import com.synerio.android.helper.util.AppUtil
import util.CommonUtils
import com.synerio.android.helper.webview.WebViewHelper
import com.tencent.tcomponent.log.GLog
import app.core.AppConfig
import app.core.AppPaths
import rdm.BuglyHelper
import rdm.CrashCallback
import rdm.CrashConfig
import rdm.RdmSdk
import app.util3.RomUtils
import config.ConfigRegistry
import app.threadpool.ThreadHelper
import tomb.TombHelper
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class RdmStep : Step() {
    override fun performStep() {
        GLog.i(TAG, "doStep")
        ThreadHelper.runOnThread({
            // BuglyHelper gets a pool of three core threads, each named RDM-Service, set before
            // the SDK is initialised below.
            BuglyHelper.setExecutor(ScheduledThreadPoolExecutor(3) { r ->
                Thread(
                    r,
                    "RDM-Service"
                )
            }
            )
            val mCallback: CrashCallback = createCrashCallback()
            val crashConfig = CrashConfig()
            crashConfig.crashType = 6
            crashConfig.flag = false

            val isDebug: Boolean = AppConfig.isDebug
            BuglyHelper.setDebug(isDebug, false)
            val context: Context = AppUtil.getAppContext()
            // The tag joins the uuid with the crossing hotfix tag, or noHotfix when CrossingStep
            // has no hotFixConfig; e.g. uuid abc with no config gives abc_noHotfix.
            BuglyHelper.setTag(
                context,
                ("" + AppConfig.uuid).toString() + "_" + (CrossingStep.hotFixConfig?.crossingTag ?: "noHotfix")
            )
            RdmSdk.init(context, mCallback, null, true, crashConfig)

            // The tomb directory is the app-private directory named tomb, which getDir creates if
            // absent; it is passed to BuglyHelper.init before TombHelper is installed.
            val tombPath = context.getDir("tomb", Context.MODE_PRIVATE).absolutePath
            BuglyHelper.init(context, tombPath, true)

            TombHelper.install(context)
        }, 8, null, true)
    }

    companion object {
        private val TAG: String = "RdmStep"
    }



    private fun createCrashCallback(): CrashCallback {
        return object : CrashCallback {
            override
            /**
             * Logs the crash and flushes GLog so the entry is written before the process may end,
             * then returns false only when the current ROM matches the ignore list.
             */
            fun shouldReport(
                isNativeCrashed: Boolean,
                crashType: String,
                crashAddress: String,
                crashMessage: String,
                signal: Int,
                crashTime: Long,
                userID: String,
                extraMessage1: String,
                extraMessage2: String,
                extraMessage3: String
            ): Boolean {
                GLog.e(
                    TAG, "crash happend isNativeCrashed=" + isNativeCrashed +
                            ",crashType=" + crashType + ",crashAddress=" + crashAddress +
                            ",crashTime=" + crashTime + ",userID=" + userID
                )
                GLog.e(TAG, crashMessage)
                GLog.flush()

                // Any exception while reading the ROM or the config is swallowed and falls through
                // to reporting the crash.
                try {
                    val currentRom = RomUtils.getRomInfo()
                    val hotfixConfig: HotfixConfig = ConfigRegistry.get(HotfixConfig::class.java)
                    //命中忽略列表的 ROM 不上报
                    val ignoreRoms: List<String> = hotfixConfig.ignoreRomsForCrashReport
                    GLog.i(TAG, "curRom: $currentRom, ignoreRoms: $ignoreRoms")
                    // A match is a case-insensitive substring test, so an ignore entry of abc
                    // matches a ROM string of ABC-12.
                    if (ignoreRoms.any { romInfo: String ->  currentRom.contains(romInfo, true)
                        }) {
                        GLog.w(TAG, "ignore crash report for current rom: $currentRom")
                        return false
                    }
                } catch (e: Exception) {
                }

                //默认触发上报
                return true
            }

            override
            fun getCrashExtraData(
                isNativeCrashed: Boolean,
                crashType: String,
                crashAddress: String,
                crashMessage: String,
                signal: Int,
                crashTime: Long
            ): ByteArray? {
                // Stays null if building the log zip throws, so the crash goes out with no extra
                // data; the log line then shows null instead of a byte count.
                var buf: ByteArray? = null
                try {
                    buf = buildGcLog()
                } catch (t: Throwable) {
                    GLog.e(TAG, "getCrashExtraData=$t")
                }
                GLog.e(TAG, "getCrashExtraData buf=" + (buf?.size?.toString()?:"null"))
                return buf
            }

            override fun getCrashExtraMessage(
                isNativeCrashed: Boolean,
                crashType: String,
                crashAddress: String,
                crashMessage: String,
                signal: Int,
                crashTime: Long
            ): String {
                return ""
            }

            /**
             * Calls clearSoConfig(true) only when CrossingStep is loaded, then records thread
             * count and memory into the report.
             */
            override fun onCrashHandleStart(isNativeCrashed: Boolean) {
                GLog.i(TAG, "onUploadLogFile crash onCrashHandleStart")
                val helper = CrossingStep
                if (helper.isLoaded) {
                    helper.clearSoConfig(true)
                }
                printAppCrashInfo()
            }

            override fun onCrashHandleEnd(isNativeCrashed: Boolean): Boolean {
                GLog.i(TAG, "onUploadLogFile crash native=$isNativeCrashed")
                return true
            }
        }
    }

    /**
     * Writes each path as one entry named by its base name only, so two files with the same name
     * would make putNextEntry throw; each input stream is closed after its copy.
     */
    private fun zipFiles(zipPath: String, files: Array<String>) {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(zipPath)
            val zipOut = ZipOutputStream(fos)
            for (filePath in files) {
                val zipEntry = ZipEntry(File(filePath).name)
                zipOut.putNextEntry(zipEntry)
                val fis = FileInputStream(filePath)
                try {
                    fis.copyTo(zipOut)
                } finally {
                    CommonUtils.closeQuietly(fis)
                }
            }
            // Closing zipOut writes the zip's central directory; fos is closed again in finally,
            // which also covers an exception partway through.
            zipOut.close()
        } finally {
            CommonUtils.closeQuietly(fos)
        }
    }

    /**
     * Returns the zipped tail of the newest report log. Traced: GLog is flushed, the report file
     * is decoded into tmp_gc_decoded.log, and if that holds 250000 bytes, 150000 are skipped and
     * the last 100000 copied into tmp_gc_log.log, which is zipped; a file of 100000 bytes or less
     * is zipped as is.
     */
    private fun buildGcLog(): ByteArray {
        val appPaths = AppPaths
        // build zip
        val zipFile = File(appPaths.appRoot + "tmp_gc_log.zip")
        zipFile.deleteOnExit()
        GLog.flush()
        // build log file
        val bakFile = File(appPaths.appRoot + "tmp_gc_decoded.log")
        val latestFile = GLog.getReportFile(AppUtil.getAppContext())
        // With no report file no zip is written here, so readFileBytes reads a zip left from
        // earlier or fails with an IOException, and the caller then returns null.
        if (latestFile != null) {
            GLog.decodeFile(latestFile, bakFile)
            // shrink to <= 100000 byte
            var logFile: File = bakFile
            val bakLen = bakFile.length() - 100000.toLong()
            if (bakLen > 0.toLong()) {
                logFile = File(appPaths.appRoot + "tmp_gc_log.log")
                logFile.deleteOnExit()
                if (logFile.exists()) {
                    logFile.createNewFile()
                }
                val src = BufferedInputStream(FileInputStream(bakFile))
                val fos = BufferedOutputStream(FileOutputStream(logFile))
                src.skip(bakLen)
                src.copyTo(fos)
                CommonUtils.closeQuietly(src)
                CommonUtils.closeQuietly(fos)
            }
            // zip it
            zipFiles(zipFile.getAbsolutePath(), arrayOf(logFile.absolutePath))
        }
        val zipBuf = readFileBytes(zipFile)
        zipFile.deleteOnExit()
        // Only the decoded copy is deleted now; the zip and the trimmed log are left to
        // deleteOnExit.
        bakFile.delete()
        return zipBuf
    }


    /**
     * Fields start at zero, so if collection fails the logged and reported figures are zeros.
     */
    private class CrashInfo {
        var threadCount = 0
        var dalvikPss = 0
        var nativePss = 0
    }

    /**
     * Logs thread count and PSS and stores them as user data; Debug.MemoryInfo gives PSS in
     * kilobytes, so dividing by 1024 yields whole megabytes, e.g. 153600 becomes 150M.
     */
    private fun printAppCrashInfo() {
        val info = CrashInfo()
        try {
            val print = Thread.getAllStackTraces()
            info.threadCount = print.keys.size
            val m = Debug.MemoryInfo()
            Debug.getMemoryInfo(m)
            info.dalvikPss = m.dalvikPss
            info.nativePss = m.nativePss
        } catch (t: Throwable) {
            GLog.w(TAG, "get info failed!!")
        }
        GLog.e(
            TAG, "printAppCrashInfo threadCount:" + info.threadCount +
                    ", app dalvikPss:" + info.dalvikPss / 1024 +
                    "M, nativePss:" + info.nativePss / 1024 + "M" +
                    ", appGitVer: " + "b76599" +
                    "tbsVersion: " + WebViewHelper.tbsSdkVersion +
                    "x5Version: " + WebViewHelper.tbsVersion
        )
        val ctx = AppUtil.getAppContext()
        BuglyHelper.putUserData(ctx, "threadCount", info.threadCount.toString())
        BuglyHelper.putUserData(ctx, "dalvikPss", (info.dalvikPss / 1024).toString() + "M")
        BuglyHelper.putUserData(ctx, "nativePss", (info.nativePss / 1024).toString() + "M")
        BuglyHelper.putUserData(ctx, "appGitVer", "b76599")
        BuglyHelper.putUserData(
            ctx,
            "tbsVersion",
            WebViewHelper.tbsSdkVersion.toString()
        )
        BuglyHelper.putUserData(ctx, "x5Version", WebViewHelper.tbsVersion.toString())
    }

    /**
     * Reads the whole file into memory, sizing the buffer from its length; a null file throws
     * FileNotFoundException, and an IOException is rethrown as a new IOException carrying only its
     * message.
     */
    private fun readFileBytes(file: File?): ByteArray {
        if (file == null) throw FileNotFoundException()
        val out = ByteArrayOutputStream(file.length().toInt())
        var fis: BufferedInputStream? = null
        try {
            fis = BufferedInputStream(FileInputStream(file))
            @Suppress("BlockingMethodInNonBlockingContext")
            fis.copyTo(out)
            return out.toByteArray()
        } catch (ex: IOException) {
            throw IOException(ex.message)
        } finally {
            CommonUtils.closeQuietly(fis)
            CommonUtils.closeQuietly(out)
        }
    }

}
