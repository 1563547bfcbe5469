/*
 * Making an instance writes both flags straight into LiveBusCore's shared state; the object itself
 * keeps nothing.
 */
package com.tencent.tcomponent.livebus.core

/**
 * 总线配置：后台也接收事件（backgroundMode）、无监听者时清理通道（cleanupEnabled），默认都关闭
 */
internal class LiveBusConfig(backgroundMode: Boolean = false, cleanupEnabled: Boolean = false) {
    init {
        LiveBusCore.backgroundMode = backgroundMode
        LiveBusCore.cleanupEnabled = cleanupEnabled
    }
}
