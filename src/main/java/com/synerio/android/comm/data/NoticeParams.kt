/*
 * Moshi-serializable notice holding an id, an event and parameter strings.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoticeParams (
    val noticeId: String = "",
    val noticeEvent: String = "",
    val noticeParams: String = ""
)
