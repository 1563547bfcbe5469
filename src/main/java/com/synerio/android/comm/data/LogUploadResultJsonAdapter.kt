/*
 * Converts between JSON objects and LogUploadResult with Moshi, mapping five keys of the same
 * names. fromJson collects each value into a nullable local while scanning keys in any order,
 * then, after the object closes, requires all five to have appeared. There are no defaults, so a
 * missing key fails just as an explicit null does. toJson writes all five keys in declaration
 * order. type and platform share one Int adapter, and link and description share one String
 * adapter.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogUploadResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogUploadResult>() {
    /**
     * selectName returns the index into this list, which the when branches in fromJson match: 0
     * type, 1 link, 2 description, 3 version, 4 platform.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "link", "description",
            "version", "platform")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "link")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "version")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("LogUploadResult").append(')') }

    override fun fromJson(reader: JsonReader): LogUploadResult {
        // Locals start null so that, after the loop, null means the key never appeared.
        var type: Int? = null

        var link: String? = null

        var description: String? = null

        var version: Long? = null

        var platform: Int? = null


        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one; unknown keys are
            // skipped with their values.
            when (reader.selectName(options)) {
                0 -> {
                    // type
                    type = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, during the scan, before any later
                    // keys are read.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    // link
                    link = stringAdapter.fromJson(reader)
                    if (link == null) {
                        throw Util.unexpectedNull("link", "link", reader)
                    }
                }
                2 -> {
                    // description
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                3 -> {
                    // version
                    version = longAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
                4 -> {
                    // platform
                    platform = intAdapter.fromJson(reader)
                    if (platform == null) {
                        throw Util.unexpectedNull("platform", "platform", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are checked in this order only after endObject, so the error names the
        // first absent property in declaration order; for example, JSON lacking both link and
        // version reports link.
        val localType = type ?: throw Util.missingProperty("type", "type", reader)

        val localLink = link ?: throw Util.missingProperty("link", "link", reader)

        val localDescription = description
                ?: throw Util.missingProperty("description", "description", reader)

        val localVersion = version ?: throw Util.missingProperty("version", "version", reader)

        val localPlatform = platform ?: throw Util.missingProperty("platform", "platform", reader)

        // All five values are known to be non-null, so the plain constructor is used with no
        // reflection.
        return LogUploadResult(
            type = localType,
            link = localLink,
            description = localDescription,
            version = localVersion,
            platform = localPlatform
        )
    }

    override fun toJson(writer: JsonWriter, value: LogUploadResult?) {
        // A null value throws; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable"+
                    " values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("version")
        longAdapter.toJson(writer, value.version)
        writer.name("platform")
        intAdapter.toJson(writer, value.platform)
        writer.endObject()
    }
}
