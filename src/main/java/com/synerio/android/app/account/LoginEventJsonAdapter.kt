/*
 * Reads and writes LoginEvent as a JSON object with eventType and result keys. fromJson accepts
 * the keys in any order, skips unknown ones and requires both: a missing key throws
 * missingProperty and an explicit null throws unexpectedNull. toJson writes both fields in a fixed
 * order and throws on a null LoginEvent rather than writing JSON null.
 */
package com.synerio.android.app.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginEventJsonAdapter(moshi: Moshi) : JsonAdapter<LoginEvent>() {
    /**
     * The order of names fixes the index selectName returns, so it must match the when branches: 0
     * for eventType, 1 for result.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventType", "result")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "eventType"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType, emptySet(),
        "result"
    )

    override fun fromJson(reader: JsonReader): LoginEvent {
        reader.beginObject()
        var eventType: String? = null
        var result: Int? = null
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> eventType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "eventType", "eventType", reader
                    )

                1 -> result = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "result", "result", reader
                    )
            }
        }
        reader.endObject()
        // The missing-key checks run only after endObject, so the whole object is consumed before
        // the error is reported.
        return LoginEvent(
            eventType = eventType ?: throw Util.missingProperty(
                "eventType", "eventType", reader
            ),
            result = result ?: throw Util.missingProperty(
                "result", "result", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, loginEvent: LoginEvent?) {
        if (loginEvent == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventType")
        stringAdapter.toJson(writer, loginEvent.eventType)
        writer.name("result")
        intAdapter.toJson(writer, loginEvent.result)
        writer.endObject()
    }

    /**
     * 32 matches the length of the built name, so the builder never grows.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LoginEvent").append(')')
    }
}
