/*
 * Builds the HTTP headers sent with each request: a content type, a Base64 CommReq header with app
 * and device details, a cookie from account data, a G-Token hash and a request id. The app,
 * hardware and ROM parts are set once, lazily, on a shared builder. Each buildCommReq call then
 * adds the current request counter and network details under a lock and serializes the result.
 * buildHeaders is the entry point and calls the other methods in turn.
 */
package com.synerio.android.comm.repo.net

import app.account.AccountUtil
import android.os.Build
import android.util.Base64
import com.synerio.android.helper.util.AppUtil
import com.tencent.tcomponent.log.GLog
import com.tencent.tcomponent.utils.DeviceInfoUtil
import app.core.AppConfig
import device.DeviceInfo
import http.HttpHeader
import knockknock.Head
import java.util.UUID

/**
 * 网络请求中一些配置
 *
 * 统一封装 buildCommReq
 */
object NetConfig {

    /**
     * 统一设置一些基本参数，其余用到的参数在构建时传入
     */
    private val headerBuilder: Head.ReqHead.ReqHeadBuilder by lazy {
        // Runs only on first use, so the values read here stay fixed for the life of the process.
        val context = AppUtil.getAppContext()
        Head.ReqHead.createBuilder()
            .setAppInfo(
                Head.AppInfo.createBuilder()
                    .setChannel(1)
                    .setTimestamp(86)
                    .setPackageName("0.8.0.86")
                    .setVersionName("0")
                    .setSignature("0")
                    .setInstaller(AppConfig.channel)
                    .setPlatform(if (AppConfig.isDebug) 2 else if (AppConfig.isBeta) 3 else 1)
                    .build()
            )
            .setDeviceHardware(
                Head.DeviceHardware.createBuilder()
                    .setSerialNumber("")
                    .setManufacturer(DeviceInfoUtil.getMacAddress(context) ?: "")
                    .setProductName(DeviceInfoUtil.getAndroidId(context) ?: "")
                    .setBoardModel(DeviceInfoUtil.getBrand() ?: "")
                    .setCpuModel(DeviceInfoUtil.getDeviceSerial() ?: "")
                    .setMemoryInfo(Build.MANUFACTURER ?: "")
                    .setStorageInfo(Build.PRODUCT)
                    .setScreenInfo("${DeviceInfoUtil.getScreenSizeOtherOrientation(context)}x${DeviceInfoUtil.getScreenSizeByOrientation(context)}")
                    .build()
            ).setDeviceRom(
                Head.DeviceRom.createBuilder()
                    .setSdkInt(Build.VERSION.SDK_INT)
                    .setCodename(Build.VERSION.CODENAME)
                    .setDisplay(Build.DISPLAY)
                    .build()
            )
    }

    /**
     * G-Token，由accessToken计算出的哈希值，同一个accessToken得到的G-Token保持不变
     */
    private fun hashToken(token: String?): String {
        // When no token is passed, for example when the cookie has no accessToken entry, the
        // account token is hashed instead.
        val token_ = token ?: AccountUtil.getToken()
        var h = 0x1444
        for (ele in token_) {
            // Each step multiplies by 33 through h + (h shl 5) and adds the char code cut to a
            // signed byte, so codes above 127 add a negative value; overflow wraps silently. For
            // "a", starting from the seed: 5188 + 166016 + 97 = 171301.
            h += (h shl 5) + ele.code.toByte()
        }
        // Clearing the sign bit keeps the result a non-negative decimal string even after
        // wraparound.
        return (h and Int.MAX_VALUE).toString()
    }

    /**
     * 通过帐号信息，构建Cookie信息
     */
    private fun buildCookie(): String {
        val loginType = AccountUtil.getLoginType()
        AccountUtil.getExpireTime()
        val accessToken = AccountUtil.getToken()
        val appid = AccountUtil.getUid()
        val uuid = AppConfig.uuid
        val luUid = AccountUtil.getNickname()
        val uid = AccountUtil.getUserId()
        return "lu_login_type=${loginType};lu_token=${accessToken};lu_appid=${appid};lu_uid=${luUid};uid=${uid};uuid=${uuid}"
    }

    /**
     * 从cookie中取出accessToken，没有则返回null
     */
    fun extractAccessToken(cookie: String?): String? {
        cookie?.let {
            for (s in cookie.split(";")) {
                // limit = 2 keeps any '=' inside the value; an entry with no '=' gives one element
                // and is skipped by the size check.
                val list = s.split("=", limit = 2)
                if (list[0] == "accessToken" && list.size > 1) {
                    return list[1]
                }
            }
        }
        return null
    }

    /**
     * 把需要的请求头信息构建为base64字符串放在CommReq头部中源信息
     */
    fun buildCommReq(): String {
        val context = AppUtil.getAppContext()
        val deviceNet = Head.DeviceNet.createBuilder()
            .setSimSlot(DeviceInfo.getNetworkType(context))
            .setIpAddress(DeviceInfo.getNetworkInfo(context).des)
            .setNetworkType(DeviceInfo.getNetworkType(context))
            .setSignalLevel(0)
            .setBssid(DeviceInfo.getBssid(context) ?: "")
            .setCarrierName(DeviceInfo.getBssid(context) ?: "")
            .build()
        // The builder is shared and mutable, so the per-request fields are set and the head is
        // built under its lock, which keeps concurrent calls from mixing values.
        val reqHeader = synchronized(headerBuilder) { headerBuilder.setProtocolVersion(NetClient.requestCounter).setDeviceNet(deviceNet).build() }.toByteArray()
        // NO_WRAP keeps the Base64 text on one line, as a header value needs.
        return Base64.encodeToString(reqHeader, Base64.NO_WRAP)
    }


    /**
     * cookie: 为空时通过帐号信息构建;
     * json: 为true时content-type使用json，否则使用protobuf。
     */
    fun buildHeaders(cookie: String? = null, json: Boolean = false): ArrayList<HttpHeader> {
        val headers = ArrayList<HttpHeader>()
        // Any failure is logged and the headers added so far are returned, so callers may get a
        // partial or empty list.
        try {
            val cookieStr = cookie ?: buildCookie()
            headers.add(HttpHeader("content-type", if (json) "application/json" else "application/pb"))
            headers.add(HttpHeader("CommReq", buildCommReq().trim()))
            headers.add(HttpHeader("Cookie", cookieStr))
            headers.add(HttpHeader("G-Token", hashToken(extractAccessToken(cookieStr))))
            // The id joins a random UUID to the server time multiplied by 1000.
            headers.add(HttpHeader("request-id", "${UUID.randomUUID()}-${AppUtil.getBaseApplicationLike().getServerTime() * 1000}"))
        } catch (e: Throwable) {
            GLog.e("NetConfig", "getHeaders error = $e")
        }
        return headers
    }
}
