/*
 * Decides whether the QUIC server path may be used. It combines a cached enableQuic switch, a
 * publish-or-debug gate, and an optional beta match on account tail numbers. refreshNetConfig
 * reloads the switch and the HttpDns flag, then observes config events so a later "switchConfig"
 * event reloads them again.
 */
package com.synerio.android.comm.repo.net

import app.account.AccountUtil
import androidx.lifecycle.Observer
import com.synerio.android.comm.data.SwitchConfig
import com.synerio.android.helper.util.DebugSwitches
import com.tencent.tcomponent.log.GLog
import config.ConfigRegistry
import app.core.AppConfig
import event.ConfigEvent
import eventbus.EventBus
import timing.RequestConfig

object ServerConfigUtil {

    /**
     * 服务端配置环境开关
     */
    private var serverEnabled =
        ConfigRegistry.get(SwitchConfig::class.java).netConfig.enableQuic

    /**
     * All three conditions must hold; a debug build needs DebugSwitches.TEST_ENABLE_QUIC even when
     * the server switch is on.
     */
    @JvmStatic
    val isServerEnabled:Boolean
        get() = serverEnabled
                && (AppConfig.isPublish || DebugSwitches.TEST_ENABLE_QUIC)
                && svrBetaTailMatch

    private val configObserver:Observer<ConfigEvent> = Observer { onConfigEvent(it) }

    private fun onConfigEvent(event: ConfigEvent){
        // Other config event names are ignored.
        if(event.name == "switchConfig"){
            refreshNetConfig()
        }
    }

    /**
     * 刷新网络相关配置
     */
    @JvmStatic
    fun refreshNetConfig(){
        //获取配置
        try{
            val netConfig = ConfigRegistry.get(SwitchConfig::class.java).netConfig
            serverEnabled = netConfig.enableQuic
            RequestConfig.enableHttpDns = netConfig.enableHttpDns
        }catch (e:Exception){
            GLog.w("RequestConfig", "get netConfig failed! $e")
        }
        //监听配置更新事件
        EventBus.subscribe("common_config", ConfigEvent::class.java).observeForever(configObserver)
    }

    /**
     * 灰度开启时，按尾号匹配
     */
    private val svrBetaTailMatch:Boolean
        get() {
            val netConfig = ConfigRegistry.get(SwitchConfig::class.java).netConfig
            // Reads fresh config on each access. With beta on and list ["3","7"], an expire time
            // of 123457 ends with "7" and matches; an empty list never matches, and beta off
            // always passes.
            return if(netConfig.enableBeta) netConfig.betaTailNumList.any {
                AccountUtil.getExpireTime().toString().endsWith(it)
            }
            else true
        }
}
