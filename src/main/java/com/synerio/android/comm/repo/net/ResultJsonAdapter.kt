/*
 * Reads and writes Result as a JSON object with the fields ret and msg for Moshi. fromJson records
 * in a bit mask which fields were present. When a field is missing, it calls the defaults
 * constructor so that field takes its declared default. That constructor is found by reflection
 * once and then cached.
 */
package com.synerio.android.comm.repo.net

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 编译器生成的返回data解析类
 *
 */
class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ret", "msg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "ret")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "msg")

  @Volatile
  private var constructorRef: Constructor<Result>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Result").append(')')
    }

  override fun fromJson(reader: JsonReader): Result {
    var ret: Int? = 0
    var msg: String? = null
    // Bit 0 stands for ret and bit 1 for msg, and a set bit means the field was absent. Starting
    // from -1, reading only ret leaves 0xfffffffe, so msg takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index in options, or -1 for an unlisted name; a JSON null for either
      // field throws.
      when (reader.selectName(options)) {
        0 -> {
          ret = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ret", "ret", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both fields were read.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      Result(
          ret = ret!!,
          msg = msg!!
      )
    } else {
      // The volatile field makes the cached constructor visible to other threads after the first
      // lookup.
      val localConstructor: Constructor<Result> = this.constructorRef ?:
          Result::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          ret,
          msg,
          mask0,
          null
      )
    }
  }

  /**
   * A null Result throws instead of writing null, and both fields are always written.
   */
  override fun toJson(writer: JsonWriter, value_: Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ret")
    intAdapter.toJson(writer, value_.ret)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }
}
