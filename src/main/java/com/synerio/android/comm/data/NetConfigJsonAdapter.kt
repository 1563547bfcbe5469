/*
 * Converts NetConfig to and from a JSON object with three boolean keys and one string-list key.
 * fromJson reads the object once, matches each name against a prebuilt options table, and clears
 * one bit in a mask for every field it reads. If all four fields were seen, it calls the primary
 * constructor. Otherwise it calls the synthetic defaults constructor, which is looked up by
 * reflection on first need and then cached. toJson always writes all four keys in a fixed order.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class NetConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NetConfig>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches and
     * mask bits in fromJson must follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(*arrayOf("enable_quic", "enable_http_dns", "enable_beta", "beta_tail_num"))

    /**
     * A single adapter serves all three boolean flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet<Annotation>(),
        "enableQuic"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet<Annotation>(),
        "betaTailNumList"
    )

    /**
     * Volatile so that a constructor looked up on one thread is visible to later calls on other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<NetConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NetConfig)"

    override fun fromJson(reader: JsonReader): NetConfig {
        // These initial values are placeholders only; for any field whose bit stays set, the
        // synthetic constructor replaces the value with the declared default.
        var enableQuic: Boolean = false
        var enableHttpDns: Boolean = false
        var enableBeta: Boolean = false
        var betaTailNumList: List<String>? = null
        // A cleared bit marks a field that was read from JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to the default, so an absent
                    // key and an explicit null behave differently.
                    enableQuic = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("enableQuic", "enable_quic", reader)
                    // Example: if only enable_quic and enable_beta are read, the low four bits of
                    // the mask become 1010.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    enableHttpDns = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("enableHttpDns", "enable_http_dns", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    enableBeta = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("enableBeta", "enable_beta", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    betaTailNumList = listOfStringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("betaTailNumList", "beta_tail_num", reader)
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
        // 0xf.inv() has bits 0 to 3 cleared, which means every field was read. A duplicate key
        // clears the same bit again and the last value wins.
        if (mask0 == 0xf.inv()) {
            // The cast holds because bit 3 is cleared only after a non-null list has been read.
            return NetConfig(
                enableQuic = enableQuic,
                enableHttpDns = enableHttpDns,
                enableBeta = enableBeta,
                betaTailNumList = betaTailNumList as List<String>
            )
        }
        // Some fields are missing: the synthetic constructor fills in their defaults.
        val localConstructor = this.constructorRef ?: NetConfig::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType,
            DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Each set bit in the mask tells the constructor to use that parameter's default. For
        // example, if only enable_beta is present, the low bits are 1011, so enableQuic,
        // enableHttpDns and betaTailNumList take their defaults. The trailing null fills the
        // marker slot.
        return localConstructor.newInstance(enableQuic, enableHttpDns, enableBeta, betaTailNumList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: NetConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable_quic")
        booleanAdapter.toJson(writer, value_.enableQuic)
        writer.name("enable_http_dns")
        booleanAdapter.toJson(writer, value_.enableHttpDns)
        writer.name("enable_beta")
        booleanAdapter.toJson(writer, value_.enableBeta)
        writer.name("beta_tail_num")
        listOfStringAdapter.toJson(writer, value_.betaTailNumList)
        writer.endObject()
    }
}
