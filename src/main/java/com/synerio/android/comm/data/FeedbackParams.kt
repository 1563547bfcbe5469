/*
 * Holds a type id, text, uin and log URL under snake_case JSON keys, defaulting to 0 and empty
 * strings.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackParams(
    @Json(name = "type_id")
    val typeId: Long = 0,
    @Json(name = "text")
    val text: String = "",
    @Json(name = "uin")
    val uin: String = "",
    @Json(name = "log_url")
    val logUrl: String = ""
)
