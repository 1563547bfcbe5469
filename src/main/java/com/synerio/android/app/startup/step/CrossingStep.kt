/*
 * Starts the native crossing library during startup and manages a downloadable replacement for its
 * shared library. performStep builds a CrossingInitConfig whose soLoader first tries the path from
 * resolveSoPath and falls back to the bundled "crossing" library, then initializes CrossingManager
 * and the network layers. fetchSoConfig requests a remote config, and SoConfigCallback hands it to
 * parseConfig and processConfig. These may download, verify and unzip a new library and save its
 * HotFixConfig in preferences for a later launch. Failures right after launch are counted per MD5
 * in a stored crash record, so a library that fails three times within a day is skipped.
 */
package com.synerio.android.app.startup.step

import com.synerio.android.comm.repo.net.ServerConfigUtil
import net.selrenix.HttpDnsManager
import timing.RequestConfig
import android.annotation.SuppressLint
import android.util.Base64
import callbacks.RequestCallback
import com.synerio.android.app.BaseApplicationLike
import com.synerio.android.comm.data.Account
import com.synerio.android.comm.repo.net.NetClient
import com.synerio.android.comm.repo.net.NetConfig
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.JsonUtil
import com.synerio.android.helper.util.PrefFileNames
import com.synerio.android.helper.util.SpHelper
import com.tencent.argument_passing.ArgumentPassingManager
import com.tencent.crossing.CrossingInitConfig
import com.tencent.crossing.CrossingManager
import com.tencent.crossing.CrossingProvider
import com.tencent.crossing.LogConfig
import com.tencent.crossing.LogLevel
import com.tencent.crossing.kk.KKNetClientManager
import com.tencent.crossing.lighting.Headers
import com.tencent.crossing.lighting.LightingException
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.requestcenter.RequestException
import com.tencent.tcomponent.requestcenter.RequestManager
import com.tencent.tcomponent.utils.ZipUtil
import app.core.AppConfig
import app.core.AppPaths
import app.download2.DownloadListener2
import app.download2.DownloadManager
import app.download2.DownloadRequest
import app.util3.FileHashUtil
import hippy.HippyRequest
import http.HttpHeader
import net.draleria.LightingManager2
import org.json.JSONException
import org.json.JSONObject
import rdm.BuglyHelper
import app.threadpool.ThreadHelper
import java.io.File

/**
 * All shared state (isLoaded, soPath, hotFixConfig) lives in the companion, so it is shared by
 * every instance and by the download and request callbacks.
 */
class CrossingStep : Step() {

    @SuppressLint("UnsafeDynamicallyLoadedCode", "LogDetector")
    @Throws(LightingException::class)
    override fun performStep() {
        // Log files are kept with keepDay 10, console logging is off in publish builds, and debug
        // builds log at kDebug instead of kInfo.
        val crossingInitConfig: CrossingInitConfig = CrossingInitConfig.Builder()
            .logConfig(
                LogConfig().apply {
                    enableLogToFile = true
                    enableLogToConsole = !AppConfig.isPublish
                    keepDay = 10
                    cacheDir = AppPaths.logCacheDir
                    logDir = AppPaths.logDir
                    level = if (AppConfig.isDebug) LogLevel.kDebug else LogLevel.kInfo
                }
            )
            .soLoader {
                // If loading the downloaded library throws an Exception or UnsatisfiedLinkError,
                // clearSoConfig(true) records the startup failure and wipes the stored config. The
                // lambda then falls through to the bundled library.
                try {
                    resolveSoPath()?.let { soPath ->
                        if (File(soPath).exists()) {
                            GLog.i(TAG, "doStep System.load: $soPath")
                            // Everything after System.load runs only if it returned normally. The
                            // loaded path is then stored as the argument CROSSING_LOAD_PATH.
                            System.load(soPath)
                            ArgumentPassingManager.init()
                            ArgumentPassingManager.putArgument(
                                "CROSSING_LOAD_PATH",
                                soPath
                            )
                            // Only this path sets isLoaded, so it tells whether the downloaded
                            // library, not the bundled one, is in use.
                            isLoaded = true
                            updateBuglyVersion()
                            GLog.i(TAG, "doStep System.load success!")
                            return@soLoader true
                        }
                    }
                } catch (e: Exception) {
                    GLog.e(TAG, "doStep System.load failed!", e)
                    clearSoConfig(true)
                } catch (e: UnsatisfiedLinkError) {
                    GLog.e(TAG, "doStep System.load failed! UnsatisfiedLinkError: $e", e)
                    clearSoConfig(true)
                }
                // Reached when resolveSoPath returns null, the file does not exist, or loading
                // threw. If loadLibrary returns, the lambda reports true.
                System.loadLibrary("crossing")
                true
            }
            .build()
        CrashHandler.install(AppUtil.appContext)
        CrossingManager.init(
            AppUtil.appContext,
            CrossingProviderImpl(),
            crossingInitConfig
        )
        // RdmStep ran before the hotfix config was loaded: its crash tag is set again with it.
        BuglyHelper.setTag(AppUtil.appContext, "${AppConfig.uuid}_${hotFixConfig?.crossingTag ?: "noHotfix"}")
        GLog.notifyCrossingInited()
        RequestManager.setGlobalConfig(RequestConfig())
        ServerConfigUtil.refreshNetConfig()
        HttpDnsManager.init(AppUtil.appContext)
        // LightingManager2 is initialized before its engine is passed to KKNetClientManager on the
        // next line.
        LightingManager2.init(AppUtil.appContext)
        KKNetClientManager.initCrossingHttpClient(
            LightingManager2.engine
        )
    }

    /**
     * Rereads the stored config and reports a version such as 0.8.0.86.86-<crossingTag>. With no
     * stored config, the template prints the suffix as -null.
     */
    private fun updateBuglyVersion() {
        val hotFixConfig = loadCachedConfig()
        val appVersion = "0.8.0.86.86-${hotFixConfig?.crossingTag}"
        GLog.i(TAG, "onLoadHotfixSuccess update bugly version: $appVersion")
        BuglyHelper.setAppVersion(AppUtil.appContext, appVersion)
    }

    /**
     * Hands the crossing library the base URL, request headers, server time and UUID. Each call
     * reads the current values from the app's network and config objects.
     */
    private class CrossingProviderImpl : CrossingProvider {
        override fun provideBaseRequestUrl(): String {
            return NetClient.getBaseUrl()
        }

        /**
         * Copies each header from NetConfig.buildHeaders into the crossing library's Headers type.
         */
        override fun provideRequestHeaders(): Headers {
            return Headers().apply {
                NetConfig.buildHeaders().forEach { header ->
                    addHeader(
                        header.name,
                        header.value
                    )
                }
            }
        }

        override fun provideServerTime(): Long {
            return BaseApplicationLike.instance.getServerTime()
        }

        override fun provideUUID(): String {
            return AppConfig.uuid
        }
    }

    companion object {

        private const val TAG = "CrossingStep"

        /**
         * Set only by the soLoader after a successful System.load of the downloaded library. It is
         * read-only outside the class.
         */
        var isLoaded = false
            private set

        var crashFlag = false

        /**
         * Caches the result of resolveSoPath. Once it is non-null, later calls return it without
         * reading preferences again.
         */
        private var soPath: String? = null
        /**
         * The last HotFixConfig read from preferences by resolveSoPath. clearSoConfig uses it to
         * find the failing MD5, and processConfig compares new configs against it.
         */
        var hotFixConfig: HotFixConfig? = null

        /**
         * Per-ABI directory under filesDir/crossing_file, for example crossing_file/arm64-v8a on a
         * 64-bit device. The directory is created on each access if it is missing.
         */
        private val soDirectory: String get() {
            return File(
                "${AppUtil.appContext.filesDir.absolutePath}/crossing_file/${
                    if (AppConfig.is64Bit()) "arm64-v8a" else "armeabi-v7a"
                }"
            ).apply {
                if (!exists()) {
                    mkdirs()
                }
            }.absolutePath
        }

        /**
         * Returns the ABI's load path from the stored config when version code 86 lies in
         * minVersion..maxVersion and the crash record does not block it; otherwise returns null.
         * Example: a record with the same MD5, crashTimes 3 and a timestamp 7200 earlier returns
         * null. A record older than 60*60*24 is cleared instead, and resolution continues.
         */
        fun resolveSoPath(): String? {
            if (soPath != null) {
                return soPath
            }
            // hotFixConfig is assigned even when this call ends up returning null, so a later
            // clearSoConfig(true) can still record the failing MD5.
            hotFixConfig = loadCachedConfig()
            val config = hotFixConfig
            if (config != null) {
                val current = getLoadedCrashInfo()
                val currentSoMd5 = if (AppConfig.is64Bit()) {
                    config.arm64Md5
                } else {
                    config.armv7Md5
                }
                if (current != null) {
                    val curTime = AppUtil.baseApplicationLike.getServerTime()
                    GLog.i(
                        TAG,
                        "checkHotfixSo crashInfo: $current, curTime: $curTime"
                    )
                    // crashTimes only blocks loading when the record's MD5 matches the current
                    // config's MD5 for this ABI.
                    if ((curTime - current.crashTimestamp) > 60 * 60 * 24L) {
                        clearCrashInfo()
                    } else if (current.soMd5 == currentSoMd5 && current.crashTimes >= 3) {
                        GLog.w(
                            TAG,
                            "checkHotfixSo current so crash more than ${current.crashTimes} times" +
                                "in one day, just ignore! config: $config"
                        )
                        return null
                    }
                }
                // If the version is outside the range, the method returns null and soPath stays
                // unset.
                val curVersion = 86
                if (curVersion in (config.minVersion..config.maxVersion)) {
                    soPath = if (AppConfig.is64Bit()) {
                        config.arm64LoadPath
                    } else {
                        config.armv7LoadPath
                    }
                    GLog.i(TAG, "checkHotfixSo found so config: $config")
                    return soPath
                }
            }
            return null
        }

        /**
         * Blanks the crash record, so getLoadedCrashInfo returns null afterwards.
         */
        private fun clearCrashInfo() {
            GLog.i(TAG, "clearCrashInfo")
            SpHelper.put(
                PrefFileNames.globalInfo,
                "CROSSING_HOTFIX_LOADED_MD5_KEY",
                ""
            )
        }

        /**
         * Always wipes the stored config. With isLoadFailed, it first updates the crash record,
         * but only if server time is less than 60 past startupTimestampSec. Example: a record for
         * the same MD5 with crashTimes 2 from an hour ago becomes crashTimes 3 with the new
         * timestamp. A different MD5, or a record older than 60*60*24, starts over at crashTimes
         * 1.
         */
        fun clearSoConfig(isLoadFailed: Boolean = false) {
            GLog.i(TAG, "clearSoConfig isLoadFailed: $isLoadFailed")
            if (isLoadFailed) {
                hotFixConfig?.let { curHotFixConfig ->
                    val curSoLoadedMd5 = if (AppConfig.is64Bit()) {
                        curHotFixConfig.arm64Md5
                    } else {
                        curHotFixConfig.armv7Md5
                    }
                    val crashInfo = getLoadedCrashInfo()
                    val curTime = AppUtil.baseApplicationLike.getServerTime()
                    val crashOnStartUp =
                        (curTime - AppUtil.baseApplicationLike.startupTimestampSec) <
                            (60L)
                    GLog.i(
                        TAG,
                        "clearSoConfig crashOnStartUp: $crashOnStartUp"
                    )
                    if (crashOnStartUp) {
                        val newCrashInfo = if (crashInfo != null
                            && crashInfo.soMd5 == curSoLoadedMd5
                            && (curTime - crashInfo.crashTimestamp) < (60 * 60 * 24L)
                        ) {
                            crashInfo.crashTimes++
                            crashInfo.crashTimestamp = curTime
                            crashInfo
                        } else {
                            HotFixCrashInfo(
                                crashTimes = 1,
                                crashTimestamp = curTime,
                                soMd5 = curSoLoadedMd5
                            )
                        }
                        GLog.i(
                            TAG,
                            "clearSoConfig crashInfo: $newCrashInfo"
                        )
                        SpHelper.put(
                            PrefFileNames.globalInfo,
                            "CROSSING_HOTFIX_LOADED_MD5_KEY",
                            JsonUtil.toJson(newCrashInfo)
                        )
                    }
                }
            }
            // This runs on every call, so a non-zero code, a disabled flag, a missing module or a
            // version mismatch all remove the stored config. resolveSoPath then returns null until
            // a new download is installed.
            SpHelper.put(PrefFileNames.globalInfo, "crossing_so_hotfix_config", "")
        }

        /**
         * Runs startDownload on a ThreadHelper thread instead of the caller's thread.
         */
        private fun downloadSo(soConfig: HotFixConfig) {
            ThreadHelper.execute(Runnable { startDownload(soConfig) })
        }

        private fun startDownload(soConfig: HotFixConfig) {
            val rootDir = soDirectory
            // Deletes any earlier zip, so the download writes to an empty destination.
            val soZipFile = File("$rootDir/libcrossing.zip").apply {
                if (exists()) {
                    delete()
                }
            }
            // Picks the URL by ABI. setData attaches the config to the request so
            // installDownloadedSo can read it back from request.data.
            val request = DownloadRequest<HotFixConfig>(
                if (AppConfig.is64Bit()) {
                    soConfig.arm64Url
                } else {
                    soConfig.armv7Url
                }
            )
                .setData(soConfig)
                .setDestinationPath(soZipFile.absolutePath)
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
                        // onComplete moves installation to another ThreadHelper task through
                        // onDownloadSuccess.
                        onDownloadSuccess(request)
                    }

                    override fun onError(
                        request: DownloadRequest<HotFixConfig>,
                        errorCode: Int,
                        errorMessage: String?
                    ) {
                        // A failed download is only logged. Nothing is retried and the stored
                        // config is not changed.
                        GLog.e(
                            TAG,
                            "download so failed! errorCode: $errorCode, errorMessage: $errorMessage" +
                                " soConfig: $soConfig"
                        )
                    }

                    override fun onPause(request: DownloadRequest<HotFixConfig>) {
                    }
                })
            DownloadManager.getInstance(AppUtil.appContext)
                .addRequest(request)
        }

        private fun onDownloadSuccess(request: DownloadRequest<HotFixConfig>) {
            ThreadHelper.execute(Runnable { installDownloadedSo(request) })
        }

        /**
         * Checks the zip, extracts libcrossing.so into soDirectory, sets the ABI's load path to
         * its absolute path, and saves the config as JSON in preferences. Each failed check logs
         * and returns without saving. resolveSoPath picks up the saved config the next time it
         * reads preferences.
         */
        private fun installDownloadedSo(request: DownloadRequest<HotFixConfig>) {
            val soConfig = request.data
            val soZipFile = File(request.destinationPath)
            if (!soZipFile.exists()) {
                GLog.e(TAG, "downloadSuccess but so not exists! soConfig: $soConfig")
                return
            }
            // The expected MD5 is compared with the hash of the downloaded zip, not of the
            // extracted .so.
            val soZipFileMd5 = FileHashUtil.md5(soZipFile)
            val expectMd5 = if (AppConfig.is64Bit()) {
                soConfig.arm64Md5
            } else {
                soConfig.armv7Md5
            }
            if (soZipFileMd5 != expectMd5) {
                GLog.e(
                    TAG,
                    "downloadSuccess but so md5 not match! md5: $soZipFileMd5 soConfig: $soConfig"
                )
                return
            }
            val rootDir = soDirectory
            // The old library is deleted first, so a libcrossing.so found after unzipping must
            // have come from this archive.
            val soFile = File("$rootDir/libcrossing.so").apply {
                if (exists()) {
                    delete()
                }
            }
            try {
                ZipUtil.unzip(soZipFile, "$rootDir/")
            } catch (e: Exception) {
                GLog.e(TAG, "downloadSuccess unzip failed!")
                return
            }
            if (!soFile.exists()) {
                GLog.e(TAG, "downloadSuccess unzip success but so is not exists!")
                return
            }
            if (AppConfig.is64Bit()) {
                soConfig.arm64LoadPath = soFile.absolutePath
            } else {
                soConfig.armv7LoadPath = soFile.absolutePath
            }
            SpHelper.put(PrefFileNames.globalInfo, "crossing_so_hotfix_config", JsonUtil.toJson(soConfig))
            GLog.i(TAG, "download crossing so success: $soConfig")
        }

        /**
         * Returns null when the stored value is blank; otherwise JsonUtil parses it into a
         * HotFixConfig.
         */
        private fun loadCachedConfig(): HotFixConfig? {
            val json = SpHelper.get(
                PrefFileNames.globalInfo,
                "crossing_so_hotfix_config",
                ""
            )
            return if (json.isNotBlank()) JsonUtil.fromJson<HotFixConfig>(json) else null
        }

        /**
         * Reads the crash record the same way: null when blank, otherwise parsed into a
         * HotFixCrashInfo.
         */
        private fun getLoadedCrashInfo(): HotFixCrashInfo? {
            val json = SpHelper.get(
                PrefFileNames.globalInfo,
                "CROSSING_HOTFIX_LOADED_MD5_KEY",
                ""
            )
            return if (json.isNotBlank()) JsonUtil.fromJson<HotFixCrashInfo>(json) else null
        }

        /**
         * Requires code 0 and data.globalConfig.enable set to true, then uses only the first entry
         * of data.moduleConfig. That entry's staticExtra is a JSON string, parsed again for
         * minVersion, maxVersion and crossingTag. Bundles named armeabi-v7a or arm64-v8a set that
         * ABI's URL and MD5, and other names are ignored. A missing required field throws
         * JSONException, which SoConfigCallback catches and turns into clearSoConfig.
         */
        @Throws(JSONException::class)
        private fun parseConfig(data: JSONObject) {
            when (data.getInt("code")) {
                0 -> {
                    val configObject = data.getJSONObject("data")
                    val globalConfig = configObject.optJSONObject("globalConfig")
                    val enable = globalConfig?.optBoolean("enable") ?: false
                    if (!enable) {
                        clearSoConfig()
                        return
                    }
                    val moduleArray = configObject.optJSONArray("moduleConfig")
                    val module = moduleArray?.optJSONObject(0)
                    if (module == null) {
                        clearSoConfig()
                        return
                    }
                    val staticExtra = JSONObject(module.getString("staticExtra"))
                    val config = HotFixConfig(
                        minVersion = staticExtra.getInt("minVersion"),
                        maxVersion = staticExtra.getInt("maxVersion"),
                        crossingTag = staticExtra.getString("crossingTag")
                    )
                    val bundleArray = module.getJSONArray("bundles")
                    val length = bundleArray.length()
                    for (i in 0 until length) {
                        val bundle = bundleArray.getJSONObject(i)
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

                else -> {
                    clearSoConfig()
                }
            }
        }

        /**
         * Ignores a config whose MD5 matches the crash record. It reuses the cached download when
         * the URL is unchanged and the stored load path still exists, and downloads otherwise.
         * Example: on 64-bit, an equal arm64Url plus an existing file at arm64LoadPath downloads
         * nothing, while a changed URL calls downloadSo.
         */
        private fun processConfig(config: HotFixConfig) {
            val curVersionCode = 86
            if (curVersionCode in (config.minVersion..config.maxVersion)) {
                val loadedMd5 = getLoadedCrashInfo()?.soMd5
                val currentMd5 = if (AppConfig.is64Bit()) {
                    config.arm64Md5
                } else {
                    config.armv7Md5
                }
                if (loadedMd5 == currentMd5) {
                    // 此md5之前导致so加载失败过
                    GLog.w(TAG, "processCrossingHotfix md5 wa load failed, ignore!")
                    return
                }
                val curCachedConfig = hotFixConfig
                // If the URL for this device's ABI is blank, neither branch runs and the stored
                // config is left unchanged.
                if (AppConfig.is64Bit() && !config.arm64Url.isNullOrBlank()) {
                    if (curCachedConfig != null
                        && curCachedConfig.arm64Url == config.arm64Url
                        && !curCachedConfig.arm64LoadPath.isNullOrBlank()
                        && File(curCachedConfig.arm64LoadPath ?: "").exists()
                    ) {
                        GLog.i(TAG, "processCrossingHotfix 64bit has cache no need download!")
                    } else {
                        downloadSo(config)
                    }
                } else if (!AppConfig.is64Bit() && !config.armv7Url.isNullOrBlank()) {
                    if (curCachedConfig != null
                        && curCachedConfig.armv7Url == config.armv7Url
                        && !curCachedConfig.armv7LoadPath.isNullOrBlank()
                        && File(curCachedConfig.armv7LoadPath ?: "").exists()
                    ) {
                        GLog.i(TAG, "processCrossingHotfix 32bit has cache no need download!")
                    } else {
                        downloadSo(config)
                    }
                }
            } else {
                GLog.i(TAG, "processCrossingHotfix version not match, return!")
                clearSoConfig()
            }
        }

        /**
         * Sends a request with a hippy-common-req header: semicolon-separated key=value pairs for
         * project, branch, platform, version code and the cached account uid (0L when absent),
         * encoded as Base64 with NO_WRAP. The response goes to SoConfigCallback.
         */
        fun fetchSoConfig() {
            val cachedAccount: Account? = JsonUtil.fromJson<Account>(
                SpHelper.get(PrefFileNames.globalInfo, "account_cache", "")
            )
            HippyRequest(
                "https://api.config-service.example/config/get"
            ).apply {
                addHeader(
                    "hippy-common-req",
                    StringBuilder().apply {
                        append("projectCode=kkso")
                        append(";branch=master")
                        append(";platform=1")
                        append(";versionCode=86")
                        append(";uid=${cachedAccount?.uid ?: 0L}")
                    }
                        .toString()
                        .toByteArray(Charsets.UTF_8)
                        .let {
                            Base64.encodeToString(it, Base64.NO_WRAP)
                        }
                )
            }
                .also {
                    RequestManager.getInstance().sendBaseRequest(it, SoConfigCallback())
                }
        }

        /**
         * onSuccess parses the body and calls clearSoConfig if parsing throws any exception. A
         * null body does nothing, and onError only logs the message.
         */
        class SoConfigCallback : RequestCallback<JSONObject>() {
            override fun onSuccess(
                data: JSONObject?,
                headers: List<HttpHeader>?
            ) {
                super.onSuccess(data, headers)
                try {
                    GLog.i(TAG, "fetchSoConfig success: $data")
                    data?.let { parseConfig(it) }
                } catch (e: Exception) {
                    GLog.e(TAG, "handleRsp failed, maybe no so hotfix found. $e", e)
                    clearSoConfig()
                }
            }

            override fun onError(e: RequestException?) {
                GLog.e(TAG, e?.message.toString())
            }
        }
    }
}
