/*
 * Converts CasterConfig to and from JSON by its snake_case keys, using one shared Boolean adapter
 * for the three flags and a List<String> adapter for the class list. Reading records in mask0
 * which keys appeared. It builds the object directly when all four did, and through the cached
 * defaults constructor otherwise. Writing always emits all four keys.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CasterConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CasterConfig>() {
  /**
   * The indices of these names drive the when branches 0 to 3, so their order must match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable_caster",
      "enable_thread_opt", "enable_so_loader", "exclude_thread_opt_classes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enableCaster")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "excludeThreadOptClasses")

  @Volatile
  private var constructorRef: Constructor<CasterConfig>? = null

  override fun fromJson(reader: JsonReader): CasterConfig {
    // These are placeholders only: enableCaster and enableSoLoader default to true, so when their
    // keys are absent the defaults constructor substitutes true rather than these false values.
    var enableCaster: Boolean? = false
    var enableThreadOpt: Boolean? = false
    var enableSoLoader: Boolean? = false
    var excludeThreadOptClasses: List<String>? = null
    // Bit n is cleared when the nth key is read; with all four present the mask is 0xfffffff0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          enableCaster = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("enableCaster", "enable_caster", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          enableThreadOpt = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("enableThreadOpt", "enable_thread_opt", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          enableSoLoader = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("enableSoLoader", "enable_so_loader", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null list throws here rather than falling back to the empty default; every key
          // in this adapter rejects null.
          excludeThreadOptClasses = listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("excludeThreadOptClasses", "exclude_thread_opt_classes", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CasterConfig(
          enableCaster = enableCaster!!,
          enableThreadOpt = enableThreadOpt!!,
          enableSoLoader = enableSoLoader!!,
          excludeThreadOptClasses = excludeThreadOptClasses as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          CasterConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
          it }
      // Example: {"enable_thread_opt": true} leaves mask0 at 0xfffffffd, giving enableCaster true,
      // enableThreadOpt true, enableSoLoader true and an empty list.
      return localConstructor.newInstance(
          enableCaster,
          enableThreadOpt,
          enableSoLoader,
          excludeThreadOptClasses,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CasterConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable_caster")
    booleanAdapter.toJson(writer, value.enableCaster)
    writer.name("enable_thread_opt")
    booleanAdapter.toJson(writer, value.enableThreadOpt)
    writer.name("enable_so_loader")
    booleanAdapter.toJson(writer, value.enableSoLoader)
    writer.name("exclude_thread_opt_classes")
    listOfStringAdapter.toJson(writer, value.excludeThreadOptClasses)
    writer.endObject()
  }

  /**
   * 34 is the exact length of GeneratedJsonAdapter(CasterConfig).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CasterConfig").append(')') }
}
