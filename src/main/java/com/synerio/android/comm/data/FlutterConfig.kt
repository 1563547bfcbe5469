/*
 * Holds one config section, read under the "flutterConfig" key, with on/off switches and uid
 * lists. Each field has a default, so a key that is absent from the JSON falls back to it.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.ConfigSection

/**
 * Moshi codegen builds the adapter for this class, and that adapter uses the Kotlin defaults. For
 * example, a payload without "uid" yields an empty list.
 */
@JsonClass(generateAdapter = true)
@ConfigSection(sectionKey = "flutterConfig")
data class FlutterConfig(
    @Json(name = "flutter") val flutter: Boolean = true,
    @Json(name = "uid") val uid: List<Int> = listOf(),
    @Json(name = "block") val block: List<String> = listOf(),
    @Json(name = "enableNetFfi") val enableNetFfi: Boolean = false,
    @Json(name = "enableAccountFfi") val enableAccountFfi: Boolean = false,
    @Json(name = "ffiBeta") val ffiBeta: Boolean = true,
    @Json(name = "ffiBetaUid") val ffiBetaUid: List<Int> = listOf(),
    @Json(name = "useNativeImage") val useNativeImage: Boolean = false,
    @Json(name = "nativeImageUid") val nativeImageUid: List<Int> = listOf(),
) {
    companion object
}
