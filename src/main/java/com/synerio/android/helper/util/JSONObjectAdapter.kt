/*
 * Lets Moshi read and write JSONObject values: reading goes through Moshi's generic value tree,
 * and writing emits the object's own JSON text.
 */
package com.synerio.android.helper.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

object JSONObjectAdapter {
    @FromJson
    @Throws(IOException::class)
    fun fromJson(reader: com.squareup.moshi.JsonReader): JSONObject? {
        // Only a JSON object reads as a Map; arrays, scalars and null make the cast yield null.
        val map = reader.readJsonValue() as? Map<*, *>
        return try { map?.run { JSONObject(this) } } catch (e: JSONException) { null }
    }

    @ToJson
    @Throws(IOException::class)
    fun toJson(writer: JsonWriter, obj: JSONObject?) {
        // value(BufferedSource) writes the text as raw JSON rather than as a quoted string; a null
        // object writes nothing.
        obj?.run { writer.value(Buffer().writeUtf8(this.toString())) }
    }
}
