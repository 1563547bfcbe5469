package com.synerio.android.comm.repo.net

import com.squareup.moshi.JsonClass

/**
 * HTTP请求返回结果的数据类
 *
 * @JsonClass在编译期生成解析类
 *
 */
@JsonClass(generateAdapter = true)
data class Result(
    val ret: Int = 0,
    val msg: String = ""
)
