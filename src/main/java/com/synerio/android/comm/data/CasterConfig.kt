/*
 * Holds three boolean switches and a list of excluded class names under snake_case JSON keys;
 * absent keys fall back to true, false, true and an empty list.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.ConfigSection

@ConfigSection(
    sectionKey = "CasterConfig"
)
@JsonClass(generateAdapter = true)
data class CasterConfig(
    @Json(name = "enable_caster")
    val enableCaster: Boolean = true,
    @Json(name = "enable_thread_opt")
    val enableThreadOpt: Boolean = false,
    @Json(name = "enable_so_loader")
    val enableSoLoader: Boolean = true,
    @Json(name = "exclude_thread_opt_classes")
    val excludeThreadOptClasses: List<String> = emptyList()
)
