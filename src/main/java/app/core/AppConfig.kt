/*
 * Holds app-wide settings computed once, when the object is first touched: build flags copied from
 * AppFlags, plus the licence flag, channel name and network environment code read from the global
 * preferences file. Property initializers and the init block run in declaration order. So these
 * preference-backed values are read before the init block writes its upgrade and first-install
 * markers to the same file. Later changes to that file do not update the cached values. Only
 * agreeLicence updates both memory and storage, and getNetEnvironment reads storage again on each
 * call.
 */
package app.core

import android.content.Context
import android.os.Build
import android.os.Process
import app.channel.ChannelUtil
import app.oncemore.AppFlags
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.PrefFileNames
import com.synerio.android.helper.util.SpHelper
import com.tencent.tcomponent.log.GLog
import kotlin.jvm.JvmStatic

object AppConfig {

    @JvmStatic
    val instance: AppConfig get() = this

    val isDebug = false
    private val isWatchmanEnable: Boolean = AppFlags.WATCHMAN_ENABLE
    val isBeta: Boolean = AppFlags.BETA
    val isPublish: Boolean = AppFlags.PUBLISH
    private val isDefaultFormalEnv: Boolean = AppFlags.DEFAULT_FORMAL_ENV
    val isNewMonkey: Boolean = AppFlags.IS_NEW_MONKEY
    val isBotDeveloper: Boolean = AppFlags.IS_BOT_DEVELOPER;
    val isFlutterDriverTest: Boolean = AppFlags.IS_FLUTTER_DRIVER_TEST

    val nullText = "null"

    var isAgreedLicence: Boolean =
        SpHelper.get(PrefFileNames.globalInfo, "agree_licence", false) as Boolean

    val channel: String? = getChannelName(AppUtil.getBaseApplication2());

    var uuid: String = "default_uuid"

    /**
     * Captured once at initialization. It must stay below isDebug, isPublish and
     * isDefaultFormalEnv, because defaultNetEnvironment reads them while this line runs.
     */
    val environmentCode: Int = getNetEnvironment();

    private var abiChecked: Boolean = false
    private var is64Bit: Boolean = false

    /**
     * Devtoolcollectsdata
     *
     */
    val isNeedReportDevtoolData: Boolean = AppFlags.NEED_REPORT_DEVTOOL_DATA

    fun getNetEnvironment(): Int {
        return SpHelper.get(
            PrefFileNames.globalInfo, "net_environment", defaultNetEnvironment()
        ) as Int
    }

    /**
     * Used only when nothing is stored under "net_environment". It returns 2 for debug builds;
     * otherwise it returns 0 when isPublish or isDefaultFormalEnv is set, and 2 when neither is.
     */
    private fun defaultNetEnvironment(): Int {
        return if (isDebug) {
            2
        } else {
            if (isPublish || isDefaultFormalEnv) 0 else 2
        }
    }

    init {
        checkAppUpgrade()
        checkFirstInstall()
    }

    private fun checkAppUpgrade(): Boolean {
        val oldAppVersion = SpHelper.get(
            PrefFileNames.globalInfo, "old_app_version", 0
        ) as Int
        // Any stored value below 86 is raised to 86, including the default 0 on a fresh install.
        // So this returns true only on the first start that finds the lower value.
        if (oldAppVersion < 86) {
            GLog.i("isFirstOpenWithAppUpgrade", "check is open with app upgrade: true!")
            SpHelper.put(
                PrefFileNames.globalInfo, "old_app_version", 86
            )
            return true
        }
        return false
    }

    private fun checkFirstInstall(): Boolean {
        val firstInstall = SpHelper.get(
            PrefFileNames.globalInfo, "first_install", true
        ) as Boolean
        // The key is absent only before the first run, so this is true once; false is stored
        // immediately.
        if (firstInstall) {
            SpHelper.put(PrefFileNames.globalInfo, "first_install", false)
        }
        return firstInstall
    }

    /**
     * 获取渠道名字
     *
     * @param ctx 上下文
     */
    @JvmStatic
    fun getChannelName(ctx: Context): String? {
        var ret = ChannelUtil.getChannel(ctx)
        if (ret == null || ret.isEmpty()) {
            GLog.i("channel", "not have channel info")
            ret = "DevOps"
            if ("DevOps".isEmpty()) {
                ret = "Local"
            }
        }
        return ret
    }

    fun is64Bit(): Boolean {
        if (abiChecked) {
            return is64Bit
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Process.is64Bit exists only from API 23, so older devices match the os.arch property
            // instead. For example, "aarch64" gives true and "armv7l" leaves false; the result is
            // memoized through abiChecked.
            val arch64 = System.getProperty("os.arch")
            if (arch64 != null && arch64.contains("64")) {
                is64Bit = true
            }
        } else {
            is64Bit = Process.is64Bit()
        }
        abiChecked = true
        return is64Bit
    }

    /**
     * These JvmName renames stop the functions from clashing on the JVM with the getters generated
     * for the same-named properties, such as isPublish().
     */
    @JvmName("isAgreedLicenceFn")
    fun isAgreedLicence() = isAgreedLicence

    @JvmName("isPublishFn")
    fun isPublish() = isPublish

    @JvmName("isDebugFn")
    fun isDebug() = isDebug

    @JvmName("getChannelFn")
    fun getChannel() = channel

    @JvmName("getUuidFn")
    fun getUuid() = uuid

    @JvmName("getEnvironmentCodeFn")
    fun getEnvironmentCode() = environmentCode

    fun agreeLicence() {
        isAgreedLicence = true
        SpHelper.put(PrefFileNames.globalInfo, "agree_licence", true);
    }

}
