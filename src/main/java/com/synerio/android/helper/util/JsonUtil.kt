package com.synerio.android.helper.util

import com.squareup.moshi.Moshi
import com.tencent.tcomponent.log.GLog
import jsonadapter.AdapterFactory

object JsonUtil {
    val moshi by lazy {
        Moshi
            .Builder()
            .a(JsonAdapterFactory())
            .a(AdapterFactory)
            .b(JSONObjectAdapter)
            .b(StringToLongAdapter)

            .c()
    }

    /**
     * Any Throwable, including malformed JSON, is logged with the full input and turned into null,
     * so callers can't tell a failure from a null value.
     */
    fun <T> fromJson(json: String, javaClass: Class<T>): T? {
        return try {
            moshi.c(javaClass).b(json)
        }
        catch (e: Throwable) {
            GLog.e("JsonUtil", "java fromJson fail, json = $json, e = $e")
            null
        }
    }
}
