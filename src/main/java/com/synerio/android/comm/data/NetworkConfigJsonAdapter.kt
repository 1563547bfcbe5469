/*
 * Converts NetworkConfig to and from a JSON object with one integer key, "connections". fromJson
 * reads the object and records in a bitmask whether the key appeared. If it did, fromJson builds
 * the object through the primary constructor. If not, it invokes the synthetic defaults
 * constructor, which is found by reflection on first need and cached in constructorRef, so the
 * declared default of 20 applies. toJson always writes the key, even when the value equals the
 * default.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class NetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("connections"))

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet<Annotation>(),
        "connections"
    )

    @Volatile
    private var constructorRef: Constructor<NetworkConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NetworkConfig)"

    override fun fromJson(reader: JsonReader): NetworkConfig {
        // Placeholder only; it is used only when the key was read, and otherwise the default
        // replaces it.
        var connections: Int = 0
        // A cleared bit marks a field that was read from JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here rather than using the default.
                    connections = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("connections", "connections", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Example: for {"connections": 5, "x": 1}, "x" is skipped and the result has 5
                    // connections.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 1.inv() is -2, which is the mask with only bit 0 cleared, meaning "connections" was
        // read.
        if (mask0 == 1.inv()) {
            return NetworkConfig(
                connections = connections
            )
        }
        // Some fields are missing: the synthetic constructor fills in their defaults.
        val localConstructor = this.constructorRef ?: NetworkConfig::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // When the key is absent the mask stays -1, so the bit for connections is still set.
        // Example: {} yields NetworkConfig(connections = 20).
        return localConstructor.newInstance(connections, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: NetworkConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connections")
        intAdapter.toJson(writer, value_.connections)
        writer.endObject()
    }
}
