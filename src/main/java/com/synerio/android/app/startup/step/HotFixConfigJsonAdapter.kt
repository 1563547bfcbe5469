/*
 * Converts HotFixConfig to and from JSON by hand. Omitted optional fields are filled with the
 * class defaults. fromJson collects each recognized value into a local and records in a bit mask
 * which defaulted properties were present. It then calls either the primary constructor or, when
 * any default is needed, Kotlin's default-arguments constructor, found by reflection and cached in
 * constructorRef. minVersion and maxVersion must be present. toJson always writes all nine fields,
 * so its output parses back without needing defaults.
 */
package com.synerio.android.app.startup.step

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class HotFixConfigJsonAdapter(moshi: Moshi) : JsonAdapter<HotFixConfig>() {
    /**
     * Index order here must match the when branches in fromJson, from 0 for minVersion to 8 for
     * crossingTag.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minVersion", "maxVersion", "armv7Url",
            "arm64Url", "armv7Md5", "arm64Md5", "armv7LoadPath", "arm64LoadPath",
            "crossingTag")

    /**
     * This one Int adapter serves both minVersion and maxVersion.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "minVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "armv7Url")

    @Volatile
    private var constructorRef: Constructor<HotFixConfig>? = null

    override fun fromJson(reader: JsonReader): HotFixConfig {
        var minVersion: Int? = null
        var maxVersion: Int? = null
        var armv7Url: String? = null
        var arm64Url: String? = null
        var armv7Md5: String? = null
        var arm64Md5: String? = null
        var armv7LoadPath: String? = null
        var arm64LoadPath: String? = null
        var crossingTag: String? = null

        reader.beginObject()
        // Every bit starts set, and bit n stands for constructor parameter n. Each branch clears
        // the bit of the defaulted property it reads. Bits 0 and 1 are never cleared, because
        // minVersion and maxVersion have no default.
        var mask = 0xffffffff.toInt()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    minVersion = intAdapter.fromJson(reader)
                    if (minVersion == null) {
                        throw Util.unexpectedNull("minVersion", "minVersion", reader)
                    }
                }
                1 -> {
                    maxVersion = intAdapter.fromJson(reader)
                    if (maxVersion == null) {
                        throw Util.unexpectedNull("maxVersion", "maxVersion", reader)
                    }
                }
                2 -> {
                    armv7Url = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected even for optional fields; only an absent
                    // key falls back to the default.
                    if (armv7Url == null) {
                        throw Util.unexpectedNull("armv7Url", "armv7Url", reader)
                    }
                    // Clearing bit 2 (0x4) tells the constructor to use the parsed armv7Url. Cases
                    // 3 to 8 clear bits 3 to 8 the same way.
                    mask = mask and (0x4.inv())
                }
                3 -> {
                    arm64Url = stringAdapter.fromJson(reader)
                    if (arm64Url == null) {
                        throw Util.unexpectedNull("arm64Url", "arm64Url", reader)
                    }
                    mask = mask and (0x8.inv())
                }
                4 -> {
                    armv7Md5 = stringAdapter.fromJson(reader)
                    if (armv7Md5 == null) {
                        throw Util.unexpectedNull("armv7Md5", "armv7Md5", reader)
                    }
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    arm64Md5 = stringAdapter.fromJson(reader)
                    if (arm64Md5 == null) {
                        throw Util.unexpectedNull("arm64Md5", "arm64Md5", reader)
                    }
                    mask = mask and (0x20.inv())
                }
                6 -> {
                    armv7LoadPath = stringAdapter.fromJson(reader)
                    if (armv7LoadPath == null) {
                        throw Util.unexpectedNull("armv7LoadPath", "armv7LoadPath", reader)
                    }
                    mask = mask and (0x40.inv())
                }
                7 -> {
                    arm64LoadPath = stringAdapter.fromJson(reader)
                    if (arm64LoadPath == null) {
                        throw Util.unexpectedNull("arm64LoadPath", "arm64LoadPath", reader)
                    }
                    mask = mask and (0x80.inv())
                }
                8 -> {
                    crossingTag = stringAdapter.fromJson(reader)
                    if (crossingTag == null) {
                        throw Util.unexpectedNull("crossingTag", "crossingTag", reader)
                    }
                    mask = mask and (0x100.inv())
                }
            }
        }
        reader.endObject()

        // 0xfffffe03 is all ones with bits 2 to 8 (0x1fc) cleared, so every defaulted field was
        // read and the non-null casts hold. For example, if only crossingTag is missing, mask is
        // 0xffffff03, bit 8 stays set and the else branch runs.
        if (mask == 0xfffffe03.toInt()) {
            // all properties with defaults were read, call the constructor directly
            return HotFixConfig(
                    minVersion = minVersion ?: throw Util.missingProperty("minVersion", "minVersion", reader),
                    maxVersion = maxVersion ?: throw Util.missingProperty("maxVersion", "maxVersion", reader),
                    armv7Url = armv7Url as String,
                    arm64Url = arm64Url as String,
                    armv7Md5 = armv7Md5 as String,
                    arm64Md5 = arm64Md5 as String,
                    armv7LoadPath = armv7LoadPath as String,
                    arm64LoadPath = arm64LoadPath as String,
                    crossingTag = crossingTag as String
            )
        } else {
            // some defaults are needed, use the default-arguments constructor via reflection
            val localConstructor = this.constructorRef ?:
                    HotFixConfig::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The required values are checked here too, so a missing minVersion or maxVersion
            // still throws missingProperty. The constructor ignores each String argument whose
            // mask bit is set, null included, and substitutes the default.
            val localMinVersion = minVersion as Int?
            val localMaxVersion = maxVersion as Int?
            val instance = localConstructor.newInstance(
                    localMinVersion ?: throw Util.missingProperty("minVersion", "minVersion", reader),
                    localMaxVersion ?: throw Util.missingProperty("maxVersion", "maxVersion", reader),// constructor parameters
                    armv7Url as String?,// constructor parameters
                    arm64Url as String?,// constructor parameters
                    armv7Md5 as String?,// constructor parameters
                    arm64Md5 as String?,// constructor parameters
                    armv7LoadPath as String?,// constructor parameters
                    arm64LoadPath as String?,// constructor parameters
                    crossingTag as String?,// constructor parameters
                    mask, // bit mask
                    null// default constructor marker
            )
            return instance
        }
    }

    /**
     * Writes fields in the same order as options, including fields that still hold their empty
     * defaults.
     */
    override fun toJson(writer: JsonWriter, nullableValue: HotFixConfig?) {
        if (nullableValue == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minVersion")
        intAdapter.toJson(writer, nullableValue.minVersion)

        writer.name("maxVersion")
        intAdapter.toJson(writer, nullableValue.maxVersion)

        writer.name("armv7Url")
        stringAdapter.toJson(writer, nullableValue.armv7Url)

        writer.name("arm64Url")
        stringAdapter.toJson(writer, nullableValue.arm64Url)

        writer.name("armv7Md5")
        stringAdapter.toJson(writer, nullableValue.armv7Md5)

        writer.name("arm64Md5")
        stringAdapter.toJson(writer, nullableValue.arm64Md5)

        writer.name("armv7LoadPath")
        stringAdapter.toJson(writer, nullableValue.armv7LoadPath)

        writer.name("arm64LoadPath")
        stringAdapter.toJson(writer, nullableValue.arm64LoadPath)

        writer.name("crossingTag")
        stringAdapter.toJson(writer, nullableValue.crossingTag)

        writer.endObject()
    }

    /**
     * 34 is the exact length of the built name.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("HotFixConfig").append(')')
    }
}
