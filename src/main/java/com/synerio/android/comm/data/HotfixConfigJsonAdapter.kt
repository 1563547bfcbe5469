/*
 * Converts HotfixConfig to and from JSON, reading the keys enable_hotfix, blackList,
 * developer_uuid, beta_config and ignore_roms_for_crash. fromJson collects each value through its
 * type's adapter and records the keys it saw in a bit mask. With all five present it uses the
 * primary constructor; otherwise a cached reflected defaults constructor supplies the missing
 * values. toJson writes every key back in a fixed order, and the nested beta_config object is
 * delegated to the adapter Moshi returns for HotfixBeta.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class HotfixConfigJsonAdapter(moshi: Moshi) : JsonAdapter<HotfixConfig>() {
  /**
   * Index i in this list is both the selectName result and mask bit i, so reordering it means
   * reordering the when branches and bit constants too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable_hotfix", "blackList",
      "developer_uuid", "beta_config", "ignore_roms_for_crash")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enableHotfix")

  /**
   * One adapter serves three keys: blackList, developer_uuid and ignore_roms_for_crash.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "blackList")

  /**
   * The beta_config value is parsed by this adapter, so keys missing inside it are defaulted there
   * and do not affect this class's mask.
   */
  private val hotfixBetaAdapter: JsonAdapter<com.synerio.android.comm.data.HotfixBeta> =
      moshi.adapter(com.synerio.android.comm.data.HotfixBeta::class.java, emptySet(), "betaConfig")

  /**
   * Cached after the first lookup so later partial objects skip reflection; concurrent first calls
   * may each do the lookup, and they find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<HotfixConfig>? = null

  override fun fromJson(reader: JsonReader): HotfixConfig {
    // false is a placeholder the unboxed defaults constructor can accept; it is ignored whenever
    // bit 0 is still set.
    var enableHotfix: Boolean? = false
    var blackList: List<String>? = null
    var developers: List<String>? = null
    var betaConfig: com.synerio.android.comm.data.HotfixBeta? = null
    var ignoreRomsForCrashReport: List<String>? = null
    // Each bit still set marks a property that was absent and takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value, and a JSON null for any key throws instead of
      // taking the default.
      when (reader.selectName(options)) {
        0 -> {
          enableHotfix = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "enableHotfix", "enable_hotfix", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          blackList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "blackList", "blackList", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          developers = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "developers", "developer_uuid", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          betaConfig = hotfixBetaAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "betaConfig", "beta_config", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          ignoreRomsForCrashReport = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "ignoreRomsForCrashReport", "ignore_roms_for_crash", reader)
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
    // The mask equals 0xffffffe0 only when all five bits were cleared. Example: with only
    // enable_hotfix and beta_config present, the mask is 0xfffffff6, so bits 1, 2 and 4 stay set
    // and blackList, developers and ignoreRomsForCrashReport become empty lists.
    if (mask0 == 0xffffffe0.toInt()) {
      return HotfixConfig(
          enableHotfix = enableHotfix as Boolean,
          blackList = blackList as List<String>,
          developers = developers as List<String>,
          betaConfig = betaConfig as com.synerio.android.comm.data.HotfixBeta,
          ignoreRomsForCrashReport = ignoreRomsForCrashReport as List<String>
      )
    } else {
      // Some properties are missing: use the synthetic defaults constructor.
      val localConstructor: Constructor<HotfixConfig> = this.constructorRef
          ?: HotfixConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              List::class.java, List::class.java, com.synerio.android.comm.data.HotfixBeta::class.java,
              List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument order must match the parameter types in the lookup above, followed by the
      // mask and a null marker.
      return localConstructor.newInstance(
          enableHotfix,
          blackList,
          developers,
          betaConfig,
          ignoreRomsForCrashReport,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HotfixConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable_hotfix")
    booleanAdapter.toJson(writer, value_.enableHotfix)
    writer.name("blackList")
    listOfStringAdapter.toJson(writer, value_.blackList)
    writer.name("developer_uuid")
    listOfStringAdapter.toJson(writer, value_.developers)
    writer.name("beta_config")
    hotfixBetaAdapter.toJson(writer, value_.betaConfig)
    writer.name("ignore_roms_for_crash")
    listOfStringAdapter.toJson(writer, value_.ignoreRomsForCrashReport)
    writer.endObject()
  }

  /**
   * 34 is exactly the length of GeneratedJsonAdapter(HotfixConfig).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HotfixConfig").append(')') }
}
