/*
 * Network switches read from JSON under snake_case keys. A key missing from the input keeps the
 * default given here: QUIC and HTTP DNS on, beta off, and an empty beta tail list.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetConfig(
    @Json(name = "enable_quic")
    var enableQuic: Boolean = true,

    @Json(name = "enable_http_dns")
    var enableHttpDns: Boolean = true,

    @Json(name = "enable_beta")
    var enableBeta: Boolean = false,

    @Json(name = "beta_tail_num")
    var betaTailNumList: List<String> = listOf()
)
