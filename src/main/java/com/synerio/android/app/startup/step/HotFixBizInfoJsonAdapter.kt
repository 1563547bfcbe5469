/*
 * Converts HotFixBizInfo to and from a JSON object with six string keys. Reading walks the object,
 * keeps values for known keys and skips unknown ones. It fails on an explicit null or a missing
 * key. Writing emits all six keys in a fixed order and rejects a null value.
 */
package com.synerio.android.app.startup.step

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class HotFixBizInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HotFixBizInfo>() {
  /**
   * selectName returns each key's position in this list, 0 to 5, so reordering the names requires
   * changing the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hotFixConfigKey",
      "hotFixLoadedMd5Key", "soName", "zipName", "dirName", "projectCode")

  /**
   * A single String adapter serves all six fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "hotFixConfigKey")

  /**
   * The initial capacity 35 matches the result length: 21 for "GeneratedJsonAdapter(", 13 for the
   * class name and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("HotFixBizInfo").append(')') }

  override fun fromJson(reader: JsonReader): HotFixBizInfo {
    var hotFixConfigKey: String? = null
    var hotFixLoadedMd5Key: String? = null
    var soName: String? = null
    var zipName: String? = null
    var dirName: String? = null
    var projectCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws at once, and a repeated key simply overwrites the earlier
        // value.
        0 -> hotFixConfigKey = stringAdapter.fromJson(reader) ?: throw unexpectedNull("hotFixConfigKey",
            "hotFixConfigKey", reader)
        1 -> hotFixLoadedMd5Key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("hotFixLoadedMd5Key",
            "hotFixLoadedMd5Key", reader)
        2 -> soName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("soName", "soName", reader)
        3 -> zipName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zipName", "zipName", reader)
        4 -> dirName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("dirName", "dirName", reader)
        5 -> projectCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("projectCode", "projectCode",
            reader)
      }
    }
    reader.endObject()
    // These checks run after the whole object is read and throw for the first absent key in
    // declaration order; for example, {"soName":"a"} fails on hotFixConfigKey.
    if (hotFixConfigKey == null) {
      throw missingProperty("hotFixConfigKey", "hotFixConfigKey", reader)
    }
    if (hotFixLoadedMd5Key == null) {
      throw missingProperty("hotFixLoadedMd5Key", "hotFixLoadedMd5Key", reader)
    }
    if (soName == null) {
      throw missingProperty("soName", "soName", reader)
    }
    if (zipName == null) {
      throw missingProperty("zipName", "zipName", reader)
    }
    if (dirName == null) {
      throw missingProperty("dirName", "dirName", reader)
    }
    if (projectCode == null) {
      throw missingProperty("projectCode", "projectCode", reader)
    }
    return HotFixBizInfo(
        hotFixConfigKey = hotFixConfigKey,
        hotFixLoadedMd5Key = hotFixLoadedMd5Key,
        soName = soName,
        zipName = zipName,
        dirName = dirName,
        projectCode = projectCode
    )
  }

  override fun toJson(writer: JsonWriter, value: HotFixBizInfo?) {
    // Null values are rejected here, and the message names nullSafe as the way to write them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in declaration order, each through the shared String adapter.
    writer.beginObject()
    writer.name("hotFixConfigKey")
    stringAdapter.toJson(writer, value.hotFixConfigKey)
    writer.name("hotFixLoadedMd5Key")
    stringAdapter.toJson(writer, value.hotFixLoadedMd5Key)
    writer.name("soName")
    stringAdapter.toJson(writer, value.soName)
    writer.name("zipName")
    stringAdapter.toJson(writer, value.zipName)
    writer.name("dirName")
    stringAdapter.toJson(writer, value.dirName)
    writer.name("projectCode")
    stringAdapter.toJson(writer, value.projectCode)
    writer.endObject()
  }
}
