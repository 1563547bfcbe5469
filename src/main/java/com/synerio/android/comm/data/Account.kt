/*
 * Holds uid, luUid, luSessionKey, accessToken, phone, loginType and appId for Moshi JSON, each
 * with a default.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Account(
    val uid: Long = 0,
    val luUid: Long = 0,
    val luSessionKey: String? = null,
    val accessToken: String? = null,
    val phone: String? = null,
    val loginType: Int = 0,
    val appId: String = ""
)
