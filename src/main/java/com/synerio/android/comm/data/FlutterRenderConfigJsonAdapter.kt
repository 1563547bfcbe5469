/*
 * Converts FlutterRenderConfig to and from JSON with Moshi. fromJson matches each known key to an
 * index, reads it with the matching sub-adapter and clears that key's bit in a mask. If every key
 * was present, it calls the constructor directly. Otherwise it passes the mask to a reflected
 * constructor, kept in constructorRef, that fills in the class defaults. toJson always writes all
 * five keys in a fixed order.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class FlutterRenderConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlutterRenderConfig>() {
  /**
   * Index order here must match the when branches in fromJson: open is 0 and minVersion is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("open", "isGray", "uid",
      "openPage", "minVersion")

  /**
   * Shared by open and isGray.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "open")

  private val uidListAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Integer::class.javaObjectType), emptySet(), "uidList")

  private val openPageListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "openPageList")

  private val minVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "minVer")

  /**
   * Null until the first object with a missing key is parsed; volatile so other threads see the
   * stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FlutterRenderConfig>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FlutterRenderConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): FlutterRenderConfig {
    // These starting values are placeholders; a missing key gets the class default through the
    // mask, not these values.
    var open_: Boolean? = false
    var isGray: Boolean? = false
    var uidList: List<Int>? = null
    var openPageList: List<String>? = null
    var minVer: Int? = 0
    // Starts with all bits set; bit n is cleared when the key at index n is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not make parsing
          // fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default.
          open_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_", "open",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isGray = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGray", "isGray",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          uidList = uidListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uidList", "uid",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          openPageList = openPageListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("openPageList", "openPage", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          minVer = minVersionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("minVer", "minVersion", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // The low five bits are all cleared only when every key was present.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FlutterRenderConfig(
          open_!!,
          isGray!!,
          uidList!!,
          openPageList!!,
          minVer!!
      )
    }
    // Reflection lookup we'll use for all defaulted parameters that were unset
    val constructor: Constructor<FlutterRenderConfig> = this.constructorRef ?:
        FlutterRenderConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      // Caches the lookup so later objects with missing keys skip reflection.
      this.constructorRef = it
    }
    // The constructor takes the five properties, then the int mask, then the marker; a set bit
    // tells it to use that parameter's default. For JSON holding only open, mask0 is 0xfffffffe,
    // so isGray becomes true, both lists are empty and minVer is 86.
    return constructor.newInstance(
        open_,
        isGray,
        uidList,
        openPageList,
        minVer,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FlutterRenderConfig?) {
    // Null values are rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("open")
    booleanAdapter.toJson(writer, value_.open)
    writer.name("isGray")
    booleanAdapter.toJson(writer, value_.isGray)
    writer.name("uid")
    uidListAdapter.toJson(writer, value_.uidList)
    writer.name("openPage")
    openPageListAdapter.toJson(writer, value_.openPageList)
    writer.name("minVersion")
    minVersionAdapter.toJson(writer, value_.minVer)
    writer.endObject()
  }
}
