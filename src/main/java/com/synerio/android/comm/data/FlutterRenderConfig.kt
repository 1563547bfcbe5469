/*
 * Holds the flutterRenderConfig section that Moshi reads from JSON; any absent key takes the
 * default shown, so an empty object gives open false, isGray true, empty lists and minVer 86.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.ConfigSection

@JsonClass(generateAdapter = true)
@ConfigSection(sectionKey = "flutterRenderConfig")
data class FlutterRenderConfig(
    @Json(name = "open")
    val open: Boolean = false,
    @Json(name = "isGray")
    val isGray: Boolean = true,
    @Json(name = "uid")
    val uidList: List<Int> = listOf(),
    @Json(name = "openPage")
    val openPageList: List<String> = listOf(),
    @Json(name = "minVersion")
    val minVer: Int = 86
) {
    companion object
}
