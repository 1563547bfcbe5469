/*
 * Holds the app's switch settings for the "switchConfig" section, mapping each property to a
 * snake_case JSON key through @Json. Every property has a default used when its key is absent,
 * including the nested NetConfig and PushAlertConfig, so an empty JSON object still yields a
 * complete instance.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.ConfigSection

/**
 * 全部开关的配置
 */
@JsonClass(generateAdapter = true)
@ConfigSection(sectionKey = "switchConfig")
data class SwitchConfig(
    @Json(name = "preload_home_tab") val preloadHomeTab: Int = 0,
    @Json(name = "hippy_pre_request") val hippyPreRequest: Int = 0,
    @Json(name = "hippy_pre_download") val hippyPreDownload: Boolean = true,
    @Json(name = "net_config") val netConfig: NetConfig = NetConfig(),
    @Json(name = "enable_qapm") val enableQAPM: Boolean = false,
    @Json(name = "enable_quick_match") val enableQuickMatch: Boolean = true,
    @Json(name = "push_alert") val pushAlertConfig: PushAlertConfig = PushAlertConfig(),
    @Json(name = "video_defs") val videoSupportDefs: List<String> = listOf("超清", "高清", "标清"),
    @Json(name = "group_tab_click_interval") val groupTabClickInterval: Int = 7200,
    @Json(name = "tab_webview_destroy_delay") val tabWebViewDestroyDelay: Int = 5000,
    @Json(name = "use_crossing_report") val useCrossingReport: Boolean = false, // 是否启用交叉打点
) {
    /**
     * An empty companion gives SwitchConfig.Companion as a receiver that extension functions can
     * target.
     */
    companion object
}
