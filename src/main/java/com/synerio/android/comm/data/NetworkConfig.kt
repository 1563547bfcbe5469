/*
 * Defines the network config section, a single connection count read from "connections" that
 * defaults to 20.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.ConfigSection

@JsonClass(generateAdapter = true)
@ConfigSection(sectionKey = "networkConfig")
data class NetworkConfig(
    @Json(name = "connections") val connections: Int = 20,
) {
    companion object
}
