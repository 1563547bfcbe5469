/*
 * Assembles the common header that goes with reports. buildCommInfo fills a GCReportComm builder
 * in two passes: first app and device data from AppConfig, DeviceInfo and DeviceInfoUtil, then
 * account expiry, login type and token from AccountUtil, plus the channel and the caller's
 * business id. It returns the builder unbuilt, so callers can add fields before build().
 */
package com.synerio.android.helper.util

import app.account.AccountUtil
import app.core.AppConfig
import device.DeviceInfo
import com.tencent.tcomponent.utils.DeviceInfoUtil
import knockknock.Gcreportsrv.GCReportComm

object CommInfoProvider {

    fun buildCommInfo(bizId: Int): GCReportComm.Builder {
        val builder = GCReportComm.newBuilder()
        builder
            .setUuid(AppConfig.getUuid())
            .setAppVersion("0.8.0.86")
            .setDeviceCode(DeviceInfo.getDeviceCode() ?: "")
            .setPlatform("Android")
            .setBrand(DeviceInfoUtil.getBrand())
            .setDeviceSerial(DeviceInfoUtil.getDeviceSerial())
            .setOsVersion(DeviceInfoUtil.getOsVersion())
            .setSdkVersion(DeviceInfoUtil.getSdkVersion().toString())
        builder
            .setExpireTime(AccountUtil.getExpireTime().toString())
            .setLoginType(AccountUtil.getLoginType().toString())
            .setToken(AccountUtil.getToken())
            .setChannel(AppConfig.getChannel())
            .setBizId(bizId.toString())
            .setDeviceId(DeviceInfoUtil.getDeviceId(AppUtil.getAppContext()) ?: "")

        return builder
    }
}
