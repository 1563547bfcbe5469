/*
 * Downloads, verifies and loads a native library hot fix for one business described by
 * HotFixBizInfo. fetchSoConfig asks the config service for the module config. parseConfig and
 * processConfig turn the reply into a HotFixConfig, and startDownload fetches the zip.
 * installDownloadedSo checks the zip's md5, unzips it and saves the config with its load path to
 * preferences. At a later start, soFilePath reads that saved config and loadSo loads the library.
 * clearSoConfig empties the saved config; for a load that fails early in start-up it counts
 * crashes per md5, and soFilePath skips that md5 after 3 crashes within a day.
 */
package com.synerio.android.app.startup.step

import android.util.Base64
import app.core.AppConfig
import app.download2.DownloadListener2
import app.download2.DownloadManager
import app.download2.DownloadRequest
import app.threadpool.ThreadHelper
import app.util3.FileHashUtil
import callbacks.RequestCallback
import com.synerio.android.comm.data.Account
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.JsonUtil
import com.synerio.android.helper.util.PrefFileNames
import com.synerio.android.helper.util.SpHelper
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.requestcenter.RequestException
import com.tencent.tcomponent.requestcenter.RequestManager
import com.tencent.tcomponent.utils.ZipUtil
import hippy.HippyRequest
import http.HttpHeader
import org.json.JSONObject
import java.io.File

/**
 * 通用的 so 热更流程（CrossingStep 的通用版）：按 [HotFixBizInfo] 拉取配置、下载校验解压、
 * 选择本地 so 并加载，启动崩溃时按 md5 计数，一天内同一 md5 崩溃 3 次则不再加载
 */
class HotFixCommonStep(private val bizInfo: HotFixBizInfo) {

    companion object {
        private const val TAG = "HotFixCommonStep"
        /**
         * Sent to the config service. It must lie within a config's minVersion..maxVersion for
         * that config to be downloaded or loaded.
         */
        private const val VERSION_CODE = 86
        /**
         * 60 * 60 * 24 = 86400 seconds, compared with getServerTime values, which are in seconds.
         */
        private const val ONE_DAY_SEC = 60 * 60 * 24L
    }

    /**
     * Set only after System.load returns; CrashHandlerRegistry reads it to decide whether a crash
     * counts against this library.
     */
    var isLoaded = false
        private set

    /**
     * Result of soFilePath kept for later calls; clearSoConfig resets it so the next call reads
     * preferences again.
     */
    private var soPath: String? = null
    /**
     * Config last read by soFilePath; clearSoConfig uses it before falling back to preferences.
     */
    var hotFixConfig: HotFixConfig? = null
        private set

    /**
     * Per-ABI folder under the app's files dir, for example <dirName>/arm64-v8a when
     * AppConfig.is64Bit() is true; it is created on any access where it does not exist.
     */
    private val soDirectory: String
        get() = File(
            "${AppUtil.appContext.filesDir.absolutePath}/${bizInfo.dirName}/${
                if (AppConfig.is64Bit()) "arm64-v8a" else "armeabi-v7a"
            }"
        ).apply {
            if (!exists()) {
                mkdirs()
            }
        }.absolutePath

    /**
     * Md5 of the bundle for this process's ABI, picked by the same is64Bit test as the URL and
     * load path.
     */
    private fun currentMd5(config: HotFixConfig): String =
        if (AppConfig.is64Bit()) config.arm64Md5 else config.armv7Md5

    /**
     * 本地可用的热更 so 路径；没有配置、版本不符或当天崩溃过多时为 null
     */
    fun soFilePath(): String? {
        // Once a path has been found, this object returns it again without checking crash info.
        if (soPath != null) {
            return soPath
        }
        // No saved config means nothing was installed, or clearSoConfig emptied it.
        val config = loadCachedConfig() ?: return null
        hotFixConfig = config
        val crashInfo = getLoadedCrashInfo()
        if (crashInfo != null) {
            val curTime = AppUtil.baseApplicationLike.getServerTime()
            // A crash record expires a day after the last recorded crash. With crashTimestamp 1000
            // and a current time of 87401, the gap 86401 is over the limit, so the record is wiped
            // and loading is allowed.
            if ((curTime - crashInfo.crashTimestamp) > ONE_DAY_SEC) {
                clearCrashInfo()
            } else if (crashInfo.soMd5 == currentMd5(config) && crashInfo.crashTimes >= 3) {
                GLog.w(TAG, "${bizInfo.soName} crashed ${crashInfo.crashTimes} times in one day, ignore! $config")
                return null
            }
        }
        // The range is inclusive: with minVersion 80 and maxVersion 86, VERSION_CODE passes.
        if (VERSION_CODE in (config.minVersion..config.maxVersion)) {
            // The load path is the one installDownloadedSo stored for this ABI.
            soPath = if (AppConfig.is64Bit()) config.arm64LoadPath else config.armv7LoadPath
            GLog.i(TAG, "found so config: $config")
            return soPath
        }
        return null
    }

    /**
     * 加载热更 so，失败时抛出，由调用方清除配置
     */
    fun loadSo() {
        // With no usable path, nothing is loaded and isLoaded stays false.
        val path = soFilePath() ?: return
        // System.load needs an absolute path, which installDownloadedSo stores.
        System.load(path)
        isLoaded = true
        GLog.i(TAG, "load ${bizInfo.soName} success: $path")
    }

    private fun clearCrashInfo() {
        // After this write, getLoadedCrashInfo returns null on its next read.
        SpHelper.put(PrefFileNames.globalInfo, bizInfo.hotFixLoadedMd5Key, "")
    }

    /**
     * 清除配置；isLoadFailed 时若在启动 1 分钟内，记下当前 md5 的崩溃次数
     */
    fun clearSoConfig(isLoadFailed: Boolean = false) {
        GLog.i(TAG, "clearSoConfig ${bizInfo.projectCode} isLoadFailed: $isLoadFailed")
        // Falls back to the saved config when soFilePath has not run on this object, for example
        // when the crash handler fires first.
        val config = hotFixConfig ?: loadCachedConfig()
        if (isLoadFailed && config != null) {
            val md5 = currentMd5(config)
            val like = AppUtil.baseApplicationLike
            val curTime = like.getServerTime()
            // Only failures within 60 seconds of process start count toward the limit.
            if (curTime - like.startupTimestampSec < 60L) {
                val crashInfo = getLoadedCrashInfo()
                // The count rises when the md5 matches and the last crash was less than a day ago;
                // otherwise it starts again at 1. For example, {2, t, md5} plus a crash at t + 10
                // becomes {3, t + 10, md5}, and after that soFilePath and processConfig skip this
                // md5.
                val newCrashInfo = if (crashInfo != null && crashInfo.soMd5 == md5
                    && (curTime - crashInfo.crashTimestamp) < ONE_DAY_SEC
                ) {
                    crashInfo.crashTimes++
                    crashInfo.crashTimestamp = curTime
                    crashInfo
                } else {
                    HotFixCrashInfo(crashTimes = 1, crashTimestamp = curTime, soMd5 = md5)
                }
                GLog.i(TAG, "clearSoConfig crashInfo: $newCrashInfo")
                SpHelper.put(PrefFileNames.globalInfo, bizInfo.hotFixLoadedMd5Key, JsonUtil.toJson(newCrashInfo))
            }
        }
        // The config is cleared on every call, so soFilePath returns null until a new download is
        // installed; the crash record is kept.
        soPath = null
        SpHelper.put(PrefFileNames.globalInfo, bizInfo.hotFixConfigKey, "")
    }

    private fun loadCachedConfig(): HotFixConfig? {
        val json = SpHelper.get(PrefFileNames.globalInfo, bizInfo.hotFixConfigKey, "")
        // A blank value means nothing is stored.
        return if (json.isNotBlank()) JsonUtil.fromJson<HotFixConfig>(json) else null
    }

    private fun getLoadedCrashInfo(): HotFixCrashInfo? {
        val json = SpHelper.get(PrefFileNames.globalInfo, bizInfo.hotFixLoadedMd5Key, "")
        return if (json.isNotBlank()) JsonUtil.fromJson<HotFixCrashInfo>(json) else null
    }

    /**
     * 拉取最新 so 配置
     */
    fun fetchSoConfig() {
        // The uid falls back to 0 when no cached account or uid is available.
        val cachedAccount: Account? = JsonUtil.fromJson<Account>(
            SpHelper.get(PrefFileNames.globalInfo, "account_cache", "")
        )
        // Parameters go as one semicolon-separated key=value string, Base64-encoded without line
        // breaks into the hippy-common-req header.
        val commonReq = "projectCode=${bizInfo.projectCode};branch=master;platform=1;versionCode=$VERSION_CODE" +
            ";uid=${cachedAccount?.uid ?: 0L}"
        val request = HippyRequest("https://api.config-service.example/config/get")
        request.addHeader(
            "hippy-common-req",
            Base64.encodeToString(commonReq.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        )
        // The default parseResponse is used, so data is the response body read as a JSONObject.
        RequestManager.getInstance().sendBaseRequest(request, object : RequestCallback<JSONObject>() {
            override fun onSuccess(data: JSONObject?, headers: List<HttpHeader>?) {
                // A missing or malformed field in the reply throws from parseConfig, and the saved
                // config is cleared.
                try {
                    data?.let { parseConfig(it) }
                } catch (e: Exception) {
                    GLog.e(TAG, "handleRsp failed, maybe no so hotfix found. $e", e)
                    clearSoConfig()
                }
            }

            // A failed fetch leaves the saved config as it is, so an installed library can still
            // load at the next start.
            override fun onError(e: RequestException?) {
                GLog.e(TAG, "${DownloadFailureType.DEFAULT} fetch config failed: ${e?.message}")
            }
        })
    }

    private fun parseConfig(data: JSONObject) {
        // A non-zero code clears the saved config, so the next start loads nothing.
        if (data.getInt("code") != 0) {
            clearSoConfig()
            return
        }
        val configObject = data.getJSONObject("data")
        // Only the first module entry is used.
        val module = configObject.optJSONArray("moduleConfig")?.optJSONObject(0)
        // A missing or false globalConfig.enable, or no module, clears the saved config.
        if (configObject.optJSONObject("globalConfig")?.optBoolean("enable") != true || module == null) {
            clearSoConfig()
            return
        }
        // staticExtra arrives as a JSON string and is parsed a second time.
        val staticExtra = JSONObject(module.getString("staticExtra"))
        val config = HotFixConfig(
            minVersion = staticExtra.getInt("minVersion"),
            maxVersion = staticExtra.getInt("maxVersion"),
            crossingTag = staticExtra.optString("crossingTag")
        )
        // Bundles with other names are skipped; an ABI with no bundle keeps the url and md5 the
        // constructor gave it.
        val bundles = module.getJSONArray("bundles")
        for (i in 0 until bundles.length()) {
            val bundle = bundles.getJSONObject(i)
            when (bundle.getString("name")) {
                "armeabi-v7a" -> {
                    config.armv7Url = bundle.getString("url")
                    config.armv7Md5 = bundle.getString("md5")
                }
                "arm64-v8a" -> {
                    config.arm64Url = bundle.getString("url")
                    config.arm64Md5 = bundle.getString("md5")
                }
            }
        }
        processConfig(config)
    }

    private fun processConfig(config: HotFixConfig) {
        if (VERSION_CODE !in (config.minVersion..config.maxVersion)) {
            GLog.i(TAG, "version not match, return!")
            clearSoConfig()
            return
        }
        val crashInfo = getLoadedCrashInfo()
        // No one-day expiry here: a record of 3 crashes for this md5 stops any download until
        // soFilePath expires it.
        if (crashInfo != null && crashInfo.soMd5 == currentMd5(config) && crashInfo.crashTimes >= 3) {
            // 此md5之前导致so加载失败过
            GLog.w(TAG, "md5 ${crashInfo.soMd5} load failed before, ignore!")
            return
        }
        val url = if (AppConfig.is64Bit()) config.arm64Url else config.armv7Url
        // No bundle URL for this ABI: nothing is downloaded and the saved config stays.
        if (url.isBlank()) {
            return
        }
        val cached = loadCachedConfig()
        val cachedPath = if (AppConfig.is64Bit()) cached?.arm64LoadPath else cached?.armv7LoadPath
        val cachedUrl = if (AppConfig.is64Bit()) cached?.arm64Url else cached?.armv7Url
        // The same URL with the stored file still on disk means the installed copy is current; a
        // new URL or a deleted file leads to a fresh download.
        if (cachedUrl == url && !cachedPath.isNullOrBlank() && File(cachedPath).exists()) {
            GLog.i(TAG, "has cache no need download!")
            return
        }
        startDownload(config, url)
    }

    private fun startDownload(config: HotFixConfig, url: String) {
        // Any zip left from an earlier attempt is deleted first.
        val zipFile = File("$soDirectory/${bizInfo.zipName}").apply {
            if (exists()) {
                delete()
            }
        }
        // The config travels as request data, so installDownloadedSo gets the config this download
        // belongs to.
        val request = DownloadRequest<HotFixConfig>(url)
            .setData(config)
            .setDestinationPath(zipFile.absolutePath)
            .addListener(object : DownloadListener2<HotFixConfig> {
                override fun onStart(request: DownloadRequest<HotFixConfig>) {
                }

                override fun onProgress(
                    request: DownloadRequest<HotFixConfig>,
                    downloadedBytes: Long,
                    totalBytes: Long,
                    progress: Int
                ) {
                }

                override fun onComplete(request: DownloadRequest<HotFixConfig>) {
                    // The check and unzip run on the thread pool, not on the download callback's
                    // thread.
                    ThreadHelper.execute(Runnable { installDownloadedSo(request) })
                }

                override fun onError(request: DownloadRequest<HotFixConfig>, errorCode: Int, errorMessage: String?) {
                    // A failed download leaves the saved config unchanged.
                    GLog.e(TAG, "${DownloadFailureType.DOWNLOAD_FAILED} $errorCode $errorMessage: $config")
                }

                override fun onPause(request: DownloadRequest<HotFixConfig>) {
                }
            })
        DownloadManager.getInstance(AppUtil.appContext).addRequest(request)
    }

    private fun installDownloadedSo(request: DownloadRequest<HotFixConfig>) {
        val config = request.data
        val zipFile = File(request.destinationPath)
        if (!zipFile.exists()) {
            GLog.e(TAG, "${DownloadFailureType.ZIP_NOT_EXIST} $config")
            return
        }
        // The zip must match this ABI's bundle md5; otherwise nothing is installed and the old
        // config stays saved.
        if (FileHashUtil.md5(zipFile) != currentMd5(config)) {
            GLog.e(TAG, "${DownloadFailureType.MD5_NOT_MATCH} $config")
            return
        }
        // The old library is deleted before unzipping, so the check after unzip passes only if the
        // zip held a file named soName.
        val soFile = File("$soDirectory/${bizInfo.soName}").apply {
            if (exists()) {
                delete()
            }
        }
        try {
            ZipUtil.unzip(zipFile, "$soDirectory/")
        } catch (e: Exception) {
            GLog.e(TAG, "${DownloadFailureType.UNZIP_FAILED} $e")
            return
        }
        if (!soFile.exists()) {
            GLog.e(TAG, "${DownloadFailureType.SO_NOT_EXIST} $config")
            return
        }
        // The config and its load path are saved only after every check passes; the next
        // soFilePath call on a fresh object picks it up.
        if (AppConfig.is64Bit()) {
            config.arm64LoadPath = soFile.absolutePath
        } else {
            config.armv7LoadPath = soFile.absolutePath
        }
        SpHelper.put(PrefFileNames.globalInfo, bizInfo.hotFixConfigKey, JsonUtil.toJson(config))
        GLog.i(TAG, "download ${bizInfo.soName} success: $config")
    }
}
