/*
 * Converts HotfixBeta to and from a JSON object with the keys enable_beta, beta_versions,
 * beta_mode, white_uid and white_uid_tail_num, handing each value to a Moshi adapter for its type.
 * fromJson reads the keys in any order into locals and clears one mask bit per key found. When all
 * five arrive it calls the primary constructor; otherwise a reflected defaults constructor, looked
 * up once and cached, fills in the absent properties. toJson writes all five keys in a fixed
 * order.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class HotfixBetaJsonAdapter(moshi: Moshi) : JsonAdapter<HotfixBeta>() {
  /**
   * The position of each name here is the index selectName returns, and index i pairs with mask
   * bit i in fromJson, so the names, the when branches and the bits must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable_beta", "beta_versions",
      "beta_mode", "white_uid", "white_uid_tail_num")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enableBeta")

  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Int::class.javaObjectType), emptySet(), "betaVersion")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "betaMode")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "whiteUid")

  @Volatile
  private var constructorRef: Constructor<com.synerio.android.comm.data.HotfixBeta>? = null

  override fun fromJson(reader: JsonReader): com.synerio.android.comm.data.HotfixBeta {
    // Primitive slots start at false and 0 because the defaults constructor takes them unboxed;
    // when a slot's mask bit is still set, Kotlin ignores the passed value and uses the default.
    var enableBeta: Boolean? = false
    var betaVersion: List<Int>? = null
    var betaMode: Int? = 0
    var whiteUid: List<String>? = null
    var whiteUidTailNum: List<String>? = null
    // Each bit still set marks a property that was absent and takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value and leaves its bit cleared; an explicit JSON
      // null throws through Util.unexpectedNull instead of falling back to the default.
      when (reader.selectName(options)) {
        0 -> {
          enableBeta = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "enableBeta", "enable_beta", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          betaVersion = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "betaVersion", "beta_versions", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          betaMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betaMode",
              "beta_mode", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          whiteUid = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "whiteUid", "white_uid", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          whiteUidTailNum = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "whiteUidTailNum", "white_uid_tail_num", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is the mask with its low five bits cleared, reached only when every key was read,
    // so each cast below is on an assigned value. Example: an object with only enable_beta and
    // beta_mode leaves 0xfffffffa, with bits 1, 3 and 4 set, and goes to the else branch.
    if (mask0 == 0xffffffe0.toInt()) {
      return com.synerio.android.comm.data.HotfixBeta(
          enableBeta = enableBeta as Boolean,
          betaVersion = betaVersion as List<Int>,
          betaMode = betaMode as Int,
          whiteUid = whiteUid as List<String>,
          whiteUidTailNum = whiteUidTailNum as List<String>
      )
    } else {
      // Some properties are missing: use the synthetic defaults constructor.
      val localConstructor: Constructor<com.synerio.android.comm.data.HotfixBeta> =
          this.constructorRef ?: com.synerio.android.comm.data.HotfixBeta::class.java.getDeclaredConstructor(
              Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
              List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments must follow the parameter types looked up above: the five properties in
      // declaration order, then the mask naming which ones to default, then the marker slot,
      // passed as null.
      return localConstructor.newInstance(
          enableBeta,
          betaVersion,
          betaMode,
          whiteUid,
          whiteUidTailNum,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: com.synerio.android.comm.data.HotfixBeta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, whether or not a value equals its
    // default.
    writer.beginObject()
    writer.name("enable_beta")
    booleanAdapter.toJson(writer, value_.enableBeta)
    writer.name("beta_versions")
    listOfIntAdapter.toJson(writer, value_.betaVersion)
    writer.name("beta_mode")
    intAdapter.toJson(writer, value_.betaMode)
    writer.name("white_uid")
    listOfStringAdapter.toJson(writer, value_.whiteUid)
    writer.name("white_uid_tail_num")
    listOfStringAdapter.toJson(writer, value_.whiteUidTailNum)
    writer.endObject()
  }

  /**
   * Capacity 32 is the exact length of GeneratedJsonAdapter(HotfixBeta).
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("HotfixBeta").append(')') }
}
