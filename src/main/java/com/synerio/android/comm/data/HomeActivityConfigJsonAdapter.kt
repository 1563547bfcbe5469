/*
 * Converts HomeActivityConfig to and from JSON under snake_case keys with Moshi. fromJson reads
 * each known key through a sub-adapter and clears that key's bit in mask0. With all four keys
 * present it calls the constructor; otherwise a reflected constructor, cached in constructorRef,
 * fills the rest from the class defaults. toJson writes all four keys in a fixed order.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class HomeActivityConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeActivityConfig>() {
  /**
   * Positions 0 to 3 here are the branch indexes used in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("home_activity_gif_enable", "home_activity_gif_url",
      "home_activity_gif_show_cnt", "home_activity_version")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Reads both cnt and version.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "cnt")

  @Volatile
  private var constructorRef: Constructor<HomeActivityConfig>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("HomeActivityConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): HomeActivityConfig {
    // These are placeholders only; defaults for missing keys come from the class through the mask.
    var enable: Boolean? = false
    var url: String? = null
    var cnt: Int? = 0
    var version: Int? = 0
    // Bits 0 to 3 track enable, url, cnt and version; a cleared bit means that key was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unlisted keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          enable = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("enable", "home_activity_gif_enable", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for url throws, so url is never null, even though its default is empty.
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
              "home_activity_gif_url", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          cnt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cnt",
              "home_activity_gif_show_cnt", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "home_activity_version", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // This equals -1 with its low four bits cleared, meaning every key was seen.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HomeActivityConfig(
          enable!!,
          url!!,
          cnt!!,
          version!!
      )
    }
    // Reflection lookup we'll use for all defaulted parameters that were unset
    val constructor: Constructor<HomeActivityConfig> = this.constructorRef ?:
        HomeActivityConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      // Caches the lookup so later objects with missing keys skip reflection.
      this.constructorRef = it
    }
    // The constructor takes the four properties, the int mask and the marker. Example: JSON
    // holding only home_activity_gif_url leaves mask0 at 0xfffffffd, so enable true, cnt 2 and
    // version 0 come from the defaults.
    return constructor.newInstance(
        enable,
        url,
        cnt,
        version,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomeActivityConfig?) {
    // Callers who want to write a JSON null must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("home_activity_gif_enable")
    booleanAdapter.toJson(writer, value_.enable)
    writer.name("home_activity_gif_url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("home_activity_gif_show_cnt")
    intAdapter.toJson(writer, value_.cnt)
    writer.name("home_activity_version")
    intAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
