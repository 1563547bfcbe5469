/*
 * Configures and starts QAPM performance monitoring during startup. performStep does nothing; the
 * work happens in onProgress, which hands configureQapm to ThreadHelper. There, all properties are
 * set before beginScene opens the monitoring scene, with a mode chosen by build type and gated by
 * SwitchConfig.
 */
package com.synerio.android.app.startup.step

import app.account.AccountUtil
import com.synerio.android.comm.data.SwitchConfig
import com.synerio.android.helper.util.AppUtil
import com.tencent.qapmsdk.QAPM
import com.tencent.tcomponent.log.GLog
import app.core.AppConfig
import config.ConfigRegistry
import app.threadpool.ThreadHelper

/**
 * 性能监控组件
 */
class PerformanceMonitorStep : Step() {

    override fun isBlocking(): Boolean {
        return true
    }

    override fun performStep() {
    }

    /**
     * Every progress callback schedules configureQapm again; the progress value itself is not
     * used.
     */
    override fun onProgress(progress: Int) {
        ThreadHelper.runOnThread({
            configureQapm()
        }, 8, null, false)
    }


    @Suppress("DEPRECATION")
    private fun configureQapm() {
        //基础信息
        QAPM.setProperty(109, AppUtil.getAppContext())
        QAPM.setProperty(101, "QAPM_APP_KEY")
        val isBeta: Boolean = AppConfig.isBeta
        QAPM.setProperty(
            103,
            if (isBeta) "0.8.0.86-gray" else "0.8.0.86"
        )
        QAPM.setProperty(104, "QAPM_SECRET")
        QAPM.setProperty(102, AccountUtil.getExpireTime().toString())
        val isDebug: Boolean = AppConfig.isDebug
        QAPM.setProperty(
            105,
            if (isDebug) QAPM.LevelDebug else QAPM.LevelInfo
        )
        //开启性能监控
        val performanceMode: Int
        // Debug builds monitor everything; other builds combine only the stable, ceiling and
        // leak-inspector mode flags with bitwise or.
        if (isDebug) {
            performanceMode = QAPM.ModeAll
        } else {
            performanceMode = QAPM.ModeStable or QAPM.ModeCeiling or QAPM.ModeLeakInspector
        }

        val switchConfig = ConfigRegistry.get(SwitchConfig::class.java)
        val enableQAPM = switchConfig.enableQAPM

        // Monitoring starts only when enableQAPM is on and the build is either not a publish build
        // or is beta; for example, a publish non-beta build never opens the scene, whatever the
        // switch says.
        if ((!AppConfig.isPublish || AppConfig.isBeta) && enableQAPM) {
            //预发和灰度包开启
            QAPM.beginScene("SCENE_ALL", performanceMode)
            GLog.i("StartupDirector.Step", "open qapm $performanceMode")
        }

    }


}
