/*
 * Assigns the app a device id and starts the Beacon reporting SDK during startup. `performStep`
 * starts the QimeiSDK first, with its data-collection switches enabled, and then starts Beacon
 * with its own qimei init turned off. It then asks Beacon for the qimei asynchronously. Both the
 * async callback and the static `getDeviceId` store the chosen id in `AppPaths.instance.dataDir`,
 * which acts as the shared cache.
 */
package com.synerio.android.app.startup.step

import com.synerio.android.helper.util.AppUtil
import com.tencent.beacon.event.open.BeaconConfig
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.qimei.sdk.Qimei
import com.tencent.qimei.sdk.QimeiSDK
import com.tencent.tcomponent.log.GLog
import app.core.AppPaths

class BeaconStep : Step() {

    companion object {

        /**
         * Returns the cached id when `dataDir` is non-empty. Otherwise it asks Beacon
         * synchronously and prefers `qimei36`, falling back to `qimei16`, or "" when no qimei
         * object is returned.
         */
        fun getDeviceId(): String {
            if (AppPaths.instance.dataDir.isEmpty()){
                var id: String
                val qimei = BeaconReport.getInstance().getQimei("YOUR_BEACON_APP_KEY")
                if (qimei?.qimei36?.isNotEmpty() == true) {

                    id = qimei?.qimei36.toString()
                } else {
                    id = qimei?.qimei16 ?: ""
                }
                // When the lookup yielded "", the cache stays empty, so the next call queries
                // Beacon again instead of reusing the result.
                AppPaths.instance.dataDir = id
                return AppPaths.instance.dataDir
            } else {
                return AppPaths.instance.dataDir
            }
        }
    }

    private fun initBeacon() {
        val strategy = BeaconConfig.builder()
            .setNeedInitQimei(false) // 自行初始化qimei
            .build()

        BeaconReport.getInstance().run {
            setCollectImei(false) // 碧庵sdk不自动获取imei
            setAppVersion("0.8.0.86") // 自定义版本号
            setChannelID("DevOps")
            start(AppUtil.getAppContext(), "YOUR_BEACON_APP_KEY", strategy)
            // The lambda runs whenever Beacon delivers the qimei. It may overwrite a value that
            // `getDeviceId` stored earlier.
            getQimei("YOUR_BEACON_APP_KEY", AppUtil.getAppContext()) { qimei ->
                onQimeiReady(qimei)
            }
        }
    }

    private fun onQimeiReady(qimei: Qimei) {
        GLog.i(
            "BeaconStep",
            "get imei success:[q36:" + qimei.qimei36 + ", q16:" + qimei.qimei16 + "]"
        )

        // Same preference as `getDeviceId`: the 36-character form wins unless it is empty.
        AppPaths.instance.dataDir = if (qimei.qimei36.isEmpty()) qimei.qimei16 else qimei.qimei36
    }

    private fun initQimeiSdk() {
        // Beacon asks for the qimei under its own app key, so Qimei is started under the same key.
        val qimeiAppId = "YOUR_BEACON_APP_KEY"
        // 绑定业务并设置用户数据敏感权限，返回对应业务通道的QimeiSDK实例
        val sdk = QimeiSDK.getInstance(qimeiAppId)
        val strategy = sdk.strategy
        strategy.enableBuildModel(true) // 是否采集UserModel
            .enableAndroidId(true) // 是否采集AndroidId
            .enableOAID(true) // 是否采集OAID
            .enableProcessInfo(true) // 是否采集进程信息
            .enableMAC(true) // 是否采集MAC地址
            .enableCid(true) // 是否采集Cid
            .enableIMEI(true) // 是否采集Imei
            .enableIMSI(true) // 是否采集Imsi
        sdk.init(AppUtil.getAppContext())
    }

    override fun performStep() {
        GLog.i("BeaconStep", "init beacon")
        // Qimei is set up before Beacon starts because the Beacon strategy above disables Beacon's
        // own qimei initialisation.
        initQimeiSdk()
        initBeacon()
    }
}
