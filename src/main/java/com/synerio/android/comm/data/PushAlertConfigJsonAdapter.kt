/*
 * Converts PushAlertConfig to and from a JSON object with four integer keys. fromJson reads the
 * object once, dispatches each name through the options table, and clears one mask bit per field
 * read. When all four fields are present, it uses the primary constructor. Otherwise it uses the
 * synthetic defaults constructor, which is found by reflection on first use and cached, so missing
 * keys keep their declared defaults. A single int adapter handles every field in both directions.
 * toJson writes all four properties' current values in a fixed order.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class PushAlertConfigJsonAdapter(moshi: Moshi) : JsonAdapter<PushAlertConfig>() {
    /**
     * The position of each name is the index selectName returns, and it must match the when
     * branches and mask bits below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(*arrayOf("write_alert_interval", "write_alert_count",
            "read_alert_interval", "read_alert_count"))

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet<Annotation>(),
        "writeAlertInterval"
    )

    /**
     * Volatile so that a cached constructor set on one thread is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PushAlertConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PushAlertConfig)"

    override fun fromJson(reader: JsonReader): PushAlertConfig {
        // These zeros are placeholders, never used as defaults; the defaults come from the
        // synthetic constructor.
        var writeAlertInterval: Int = 0
        var writeAlertCount: Int = 0
        var readAlertInterval: Int = 0
        var readAlertCount: Int = 0
        // A cleared bit marks a field that was read from JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name returns -1 and its value is skipped.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of using the default. A non-integer value fails
                    // in the int adapter.
                    writeAlertInterval = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("writeAlertInterval", "write_alert_interval", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    writeAlertCount = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("writeAlertCount", "write_alert_count", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    readAlertInterval = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("readAlertInterval", "read_alert_interval", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    readAlertCount = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("readAlertCount", "read_alert_count", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xf.inv() means bits 0 to 3 are all cleared, so all four keys were read. A repeated key
        // simply overwrites the earlier value.
        if (mask0 == 0xf.inv()) {
            return PushAlertConfig(
                writeAlertInterval = writeAlertInterval,
                writeAlertCount = writeAlertCount,
                readAlertInterval = readAlertInterval,
                readAlertCount = readAlertCount
            )
        }
        // Some fields are missing: the synthetic constructor fills in their defaults.
        val localConstructor = this.constructorRef ?: PushAlertConfig::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The five Int parameters are the four fields followed by the mask. Example:
        // {"write_alert_count": 5} leaves mask bits 1101, so the result is (7, 5, 7, 3). The null
        // fills the marker slot.
        return localConstructor.newInstance(
            writeAlertInterval, writeAlertCount, readAlertInterval, readAlertCount, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushAlertConfig?) {
        // A null value throws; to write nulls, callers wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written even when they hold their default values.
        writer.beginObject()
        writer.name("write_alert_interval")
        intAdapter.toJson(writer, value_.writeAlertInterval)
        writer.name("write_alert_count")
        intAdapter.toJson(writer, value_.writeAlertCount)
        writer.name("read_alert_interval")
        intAdapter.toJson(writer, value_.readAlertInterval)
        writer.name("read_alert_count")
        intAdapter.toJson(writer, value_.readAlertCount)
        writer.endObject()
    }
}
