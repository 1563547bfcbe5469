/*
 * Moshi adapter that reads and writes `HotFixCrashInfo` as a JSON object with the keys
 * `crashTimes`, `crashTimestamp` and `soMd5`. Reading tracks which keys appeared in a bitmask.
 * With all three present it calls the primary constructor directly. Otherwise it reflectively
 * calls the synthetic defaults constructor, so Kotlin default values fill the gaps. Writing always
 * emits all three fields.
 */
package com.synerio.android.app.startup.step

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotFixCrashInfoJsonAdapter(moshi: Moshi) : JsonAdapter<HotFixCrashInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("crashTimes", "crashTimestamp", "soMd5")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "crashTimes")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "crashTimestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "soMd5")

    @Volatile
    private var constructorRef: Constructor<HotFixCrashInfo>? = null

    override fun fromJson(reader: JsonReader): HotFixCrashInfo {
        // These placeholders only matter when a key is absent. In that case the defaults
        // constructor ignores them because the mask bit for that parameter is still set.
        var crashTimes: Int? = 0
        var crashTimestamp: Long? = 0L
        var soMd5: String? = null
        // One bit per property, cleared once that property has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // `selectName` returns the index of the key in `options`, or -1 for any other name. An
            // explicit JSON null for a known key throws instead of being accepted.
            when (reader.selectName(options)) {
                0 -> {
                    crashTimes = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("crashTimes", "crashTimes", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    crashTimestamp = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("crashTimestamp", "crashTimestamp", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    soMd5 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("soMd5", "soMd5", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // `mask0` starts at -1 (all bits set). Clearing bits 0, 1 and 2 gives binary …11111000,
        // which is -8. Any other value means at least one key was missing.
        if (mask0 == -8) {
            // All three properties were present
            return HotFixCrashInfo(
                    crashTimes = crashTimes as Int,
                    crashTimestamp = crashTimestamp as Long,
                    soMd5 = soMd5 as String
            )
        }
        // Missing properties take the constructor's default values
        val localConstructor = this.constructorRef
                ?: HotFixCrashInfo::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The mask is passed so the constructor substitutes defaults for each parameter whose bit
        // is still set. For example, with only `soMd5` read, `mask0` is -5 and bits 0 and 1 select
        // the defaults for `crashTimes` and `crashTimestamp`.
        return localConstructor.newInstance(crashTimes, crashTimestamp, soMd5, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: HotFixCrashInfo?) {
        if (value == null) {
            // Null values are rejected here; nullable output needs this adapter wrapped with
            // `nullSafe()`.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("crashTimes")
        intAdapter.toJson(writer, value!!.crashTimes)
        writer.name("crashTimestamp")
        longAdapter.toJson(writer, value!!.crashTimestamp)
        writer.name("soMd5")
        stringAdapter.toJson(writer, value!!.soMd5)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("HotFixCrashInfo").append(')').toString()
    }
}
