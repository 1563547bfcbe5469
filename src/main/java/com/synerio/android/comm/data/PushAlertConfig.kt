/*
 * Holds the write and read alert settings, each an interval and a count, which default to 7 and 3
 * when their keys are missing.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushAlertConfig(
    @Json(name = "write_alert_interval") var writeAlertInterval: Int = 7,
    @Json(name = "write_alert_count") var writeAlertCount: Int = 3,
    @Json(name = "read_alert_interval") var readAlertInterval: Int = 7,
    @Json(name = "read_alert_count") var readAlertCount: Int = 3,
)
