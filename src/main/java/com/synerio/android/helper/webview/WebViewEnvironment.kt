/*
 * Gives the web-view layer its host details: a user-agent string, a check on page URLs, the
 * process name, a network-type string and the debug flag. Each value is read fresh on every call
 * from AppConfig, Build or helpers that use the application context, and nothing is cached here.
 */
package com.synerio.android.helper.webview

import android.net.Uri
import android.os.Build
import com.synerio.android.helper.util.AppUtil
import com.tencent.tcomponent.utils.DeviceInfoUtil
import app.core.AppConfig
import privacy.hook.TelephonyInfoHook
import webview.HostInfo
import util.CookieUtils

class WebViewEnvironment: HostInfo {
    companion object UserAgentFactory {
        /**
         * Builds the Mozilla/Android user agent and adds app tags. For example, environmentCode 3
         * appends " ENV/DEBUG", while any code other than 0, 3 or 6 leaves " ENV/TEST".
         */
        fun buildUserAgent(): String {
            val config = AppConfig
            val sb = StringBuilder()
            var env = "TEST"
            // Environment code to the tag shown in the user agent
            when(config.environmentCode) {
                0 -> env = "RELEASE"
                3 -> env = "DEBUG"
                6 -> env = "PRESSURE"
                else -> {}
            }
            env = " ENV/$env"

            // The build id, bundle id and version fields are fixed text. Only the Android release,
            // brand, machine type and channel change between devices and builds.
            sb.append("Mozilla/5.0 (Linux; Android ").append(Build.VERSION.RELEASE).append("; ").append(Build.BRAND).append(" ").append(TelephonyInfoHook.getMachineType()).append(" Build/")
                    .append("RQ3A.210705.001").append("; wv)").append(env)
            sb.append(" BUNDLEID/").append("com.synerio.android").append(" CHANNEL/")
                    .append(config.channel).append(" VERSION_NAME/").append("0.8.0.86")
                    .append(" VERSION_CODE/").append("86")
            return sb.toString()
        }
    }
    /**
     * True only for hierarchical http or https URLs whose query has asyncMode=3 or sonic=1. For
     * example, an https URL with sonic=1 passes, but the same URL with sonic=0, or one using
     * another scheme, does not. Null input and URLs that fail to parse return false.
     */
    override fun isAllowedHost(url: String?): Boolean {
        url?.let {
            try {
                // Leading and trailing characters up to and including space are trimmed before
                // parsing.
                val uri = Uri.parse(it.trim { ch -> ch <= ' ' })
                uri?.let { uri ->
                    if (uri.isHierarchical) {
                        val scheme = uri.scheme?.let { uri.scheme } ?: ""
                        if ("http" == scheme || "https" == scheme) {
                            val asyncMode = uri.getQueryParameter("asyncMode")
                            val sonic = uri.getQueryParameter("sonic")
                            return( "3" == asyncMode || "1" == sonic )
                        }
                    }
                }

            }catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        }
        return false
    }

    override fun getCurrentUrl(): String {
        // Returns the current process name.
        return DeviceInfoUtil.getCurrentProcessName(AppUtil.getApplicationContext())
    }

    override fun getUserAgent(): String {
        return UserAgentFactory.buildUserAgent()
    }

    override fun getToken(): String {
        // Returns the network-type string from CookieUtils.
        return CookieUtils.getNetWorkTypeString(AppUtil.getApplicationContext())
    }

    override fun isDebugMode(): Boolean {
        return AppConfig.isDebug
    }
}
