/*
 * Moshi adapter for @StringToLong Long fields: reading parses the JSON string, and writing emits
 * its decimal text.
 */
package com.synerio.android.helper.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * 把 JSON 中的 String 原始值按 Long 解析，空白串视为 0。
 */
object StringToLongAdapter {
    @FromJson
    @StringToLong
    fun fromJson(value: String): Long {
        if (value.isBlank()) return 0L
        // Non-numeric text throws NumberFormatException.
        return value.toLong()
    }

    @ToJson
    fun toJson(@StringToLong value: Long): String {
        return value.toString()
    }
}
