/*
 * Converts CmdMessage to and from JSON with Moshi, reading and writing "cmd" and "params" as
 * strings. Reading is strict: both keys must be present and non-null, and other keys are skipped.
 * Any breach throws through Moshi's Util helpers.
 */
package com.synerio.android.notification.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PushMessageReceiver_CmdMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<PushMessageReceiver.CmdMessage>() {
  /**
   * The order of these names fixes the indices that selectName returns: 0 for cmd, 1 for params
   * and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cmd", "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cmd")

  public override fun fromJson(reader: JsonReader): PushMessageReceiver.CmdMessage {
    var cmd: String? = null
    var params: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once instead of leaving the value unset. For example,
        // {"cmd":null,"params":"x"} fails here.
        0 -> cmd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cmd", "cmd", reader)
        1 -> params = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and this throws. For example,
    // {"cmd":"logreporter"} fails on params.
    return PushMessageReceiver.CmdMessage(
        cmd = cmd ?: throw Util.missingProperty("cmd", "cmd", reader),
        params = params ?: throw Util.missingProperty("params", "params", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: PushMessageReceiver.CmdMessage?) {
    // Null values are rejected, so callers that need null must wrap the adapter with nullSafe().
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cmd")
    stringAdapter.toJson(writer, `value`.cmd)
    writer.name("params")
    stringAdapter.toJson(writer, `value`.params)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PushMessageReceiver.CmdMessage").append(')') }
}
