/*
 * Holds the hotfix configuration read from JSON, each property bound to the key named in its @Json
 * annotation. A missing key falls back to the default shown, such as false, an empty list or
 * HotfixBeta().
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.ConfigSection

// "enable_hotfix": true/false,
// "blackList": [                   // 黑名单列表
//  "xxx.xxx.xxx"
// ]
// "developer_uuid": [
//  "xxx"
// ]
// "beta_config": {
//   "enable_beta": true,
//   "beta_versions": [9001,9002],
//   "beta_mode":1,
//   "white_uid":["112233"],
//   "white_uid_tail_num":["1","2"]
// }

@JsonClass(generateAdapter = true)
@ConfigSection(sectionKey = "hotfixConfig")
data class HotfixConfig(
    @Json(name = "enable_hotfix") val enableHotfix: Boolean = false,
    @Json(name = "blackList") val blackList: List<String> = listOf(),
    @Json(name = "developer_uuid") val developers: List<String> = listOf(),
    @Json(name = "beta_config") val betaConfig: HotfixBeta = HotfixBeta(),
    @Json(name = "ignore_roms_for_crash") val ignoreRomsForCrashReport: List<String> = listOf()
) {

  /**
   * String templates call toString on each list and on betaConfig.
   */
  override fun toString(): String {
    return "enable_hotfix: ${this.enableHotfix}, black_list: ${this.blackList}, dev_uid: ${developers}, beta_config: ${betaConfig}"
  }

  companion object {

  }
}
