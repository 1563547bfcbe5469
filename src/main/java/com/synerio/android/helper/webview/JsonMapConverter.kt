/*
 * Converts an org.json object tree into plain Kotlin maps and lists. toMap walks each key,
 * convertValue recurses into nested objects and arrays, and toList walks arrays by index.
 * JSONObject.NULL becomes null, and other values pass through unchanged. For example,
 * {"a":[1,{"b":null}]} becomes a map from "a" to a list holding 1 and a map from "b" to null.
 * parseJsonObject logs and returns null if a JSONException escapes.
 */
package com.synerio.android.helper.webview

import com.tencent.tcomponent.log.GLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
private fun toMap(json: JSONObject): Map<String?, Any?> {
    val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
    val keys = json.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = json[key]
        map.put(key, convertValue(value))
    }
    return map
}

@Throws(JSONException::class)
private fun convertValue(value: Any): Any? {
    if (value === JSONObject.NULL) {
        return null
    }
    if (value is JSONObject) {
        return toMap(value)
    } else if (value is JSONArray) {
        return toList(value)
    }
    return value
}

@Throws(JSONException::class)
private fun toList(array: JSONArray): List<Any?> {
    val list: MutableList<Any?> = ArrayList<Any?>()
    for (i in 0..<array.length()) {
        val value: Any = array[i]
        list.add(convertValue(value))
    }
    return list
}

fun JSONObject.parseJsonObject(): Map<String?, Any?>? {
    try {
        return toMap(this)
    } catch (e: JSONException) {
        GLog.e("KKJSHandler", "parse json error:$e")
        return null
    }
}
