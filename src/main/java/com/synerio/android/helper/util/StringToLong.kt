package com.synerio.android.helper.util

import com.squareup.moshi.JsonQualifier

/**
 * 标注需要把 JSON 中的 String 按 Long 解析的字段，配合 [StringToLongAdapter] 使用。
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class StringToLong
