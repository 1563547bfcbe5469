/*
 * Carries hotfix beta settings that Moshi parses from snake_case keys, with a default for each
 * absent key; enableBeta and betaMode are var, so they can be changed after parsing.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotfixBeta(
    @Json(name = "enable_beta")
    var enableBeta: Boolean = false,
    @Json(name = "beta_versions")
    val betaVersion: List<Int> = listOf(),
    @Json(name = "beta_mode")
    var betaMode: Int = 2,
    @Json(name = "white_uid")
    val whiteUid: List<String> = listOf(),
    @Json(name = "white_uid_tail_num")
    val whiteUidTailNum: List<String> = listOf(),
) {
    /**
     * Labels each value in snake_case, so a default instance starts with enable_beta: false.
     */
    override fun toString(): String {
        return "enable_beta: $enableBeta, beta_version: $betaVersion, beta_mode: $betaMode, " +
            "white_uid: $whiteUid, white_uid_tail_num: $whiteUidTailNum"
    }

    companion object
}
