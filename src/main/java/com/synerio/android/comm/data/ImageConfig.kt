/*
 * Holds image settings read from JSON, each property bound to its @Json key and given a built-in
 * default, so a missing key still yields a usable value. For example, widthLevels defaults to the
 * ten widths 80, 160, up to 800, made by stepping through 80..800 by 80.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import config.ConfigSection

// 图片相关配置，本地添加默认配置来做兜底
@JsonClass(generateAdapter = true)
@ConfigSection(sectionKey = "imgConfig")
data class ImageConfig(
  @Json(name = "fix_cos_link")
  val fixCosLink: Boolean = true,
  @Json(name = "enable_home_img_url_fix")
  val enableHomeImgUrlFix: Boolean = true,
  @Json(name = "width_levels")
  val widthLevels: List<Int> = (80..800 step 80).toList(),
  @Json(name = "url_whitelist")
  val urlWhiteList: List<String> = listOf(
    "img.assets.example",
    "bucket-prod.objects.example",
    "bucket-staging.objects.example",
    "img-staging.assets.example",
  ),
  @Json(name = "upload_short_size_limit")
  val uploadShortSizeLimit: Int = 1080,
  @Json(name = "enable_webp")
  val enableWebP: Boolean = false,
) {
  companion object {}
}
