/*
 * Holds one log upload result; Moshi reads and writes it through its generated adapter.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogUploadResult(val type: Int, val link: String, val description: String, val version: Long, val platform: Int)
