/*
 * Holds the homeActivityConfig section read by Moshi; absent keys default to enabled, an empty
 * url, a count of 2 and version 0.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.ConfigSection

@JsonClass(generateAdapter = true)
@ConfigSection(sectionKey = "homeActivityConfig")
data class HomeActivityConfig(
    @Json(name = "home_activity_gif_enable")
    val enable: Boolean = true,
    @Json(name = "home_activity_gif_url")
    val url: String = "",
    @Json(name = "home_activity_gif_show_cnt")
    val cnt: Int = 2,
    @Json(name = "home_activity_version")
    val version: Int = 0,
) {
    companion object
}
