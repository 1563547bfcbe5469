/*
 * Holds one lazily built Moshi instance configured with Kotlin reflection and the app's custom
 * adapters. Its parse helpers turn failures into null instead of throwing.
 */
package com.synerio.android.helper.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.tencent.tcomponent.log.GLog
import jsonadapter.AdapterFactory

object JsonUtil {
    val moshi by lazy {
        Moshi
            .Builder()
            .add(KotlinJsonAdapterFactory())
            .add(AdapterFactory)
            .add(JSONObjectAdapter)
            .add(StringToLongAdapter)

            .build()
    }

    /**
     * Any Throwable, including malformed JSON or a missing adapter, is logged together with the
     * full input and turned into null.
     */
    fun <T> fromJson(json: String, javaClass: Class<T>): T? {
        return try {
            moshi.adapter(javaClass).fromJson(json)
        }
        catch (e: Throwable) {
            GLog.e("JsonUtil", "java fromJson fail, json = $json, e = $e")
            null
        }
    }

    inline fun <reified T> fromJson(json: String): T? = fromJson(json, T::class.java)

    /**
     * Uses obj's runtime class, and unlike fromJson, errors here propagate to the caller.
     */
    fun toJson(obj: Any): String = moshi.adapter(obj.javaClass).toJson(obj)

    /**
     * 推送自定义内容转为对象，内容为空或解析失败时为 null
     */
    fun <T> tryParseCustomContentToAny(javaClass: Class<T>, content: String?): T? {
        // Null or blank content returns null without logging, unlike a parse failure.
        if (content.isNullOrBlank()) return null
        return fromJson(content, javaClass)
    }
}
