/*
 * Converts ExtraInfo to and from JSON with Moshi, using the keys senderUid, messageType and
 * groupId. While reading, a bit mask records which keys appeared. If all three were read, the
 * constructor is called directly. Otherwise a reflective constructor that accepts the mask is
 * called, so Kotlin's defaults fill the missing properties. Writing always emits all three keys.
 */
package com.synerio.android.notification.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PushMessageReceiver_ExtraInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PushMessageReceiver.ExtraInfo>() {
  /**
   * Indices 0, 1 and 2 from selectName map to mask bits 1, 2 and 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("senderUid", "messageType",
      "groupId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "senderUid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "messageType")

  @Volatile
  private var constructorRef: Constructor<PushMessageReceiver.ExtraInfo>? = null

  public override fun fromJson(reader: JsonReader): PushMessageReceiver.ExtraInfo {
    var senderUid: String? = null
    // This 0 is only a placeholder. When bit 2 stays set, the default value is used instead.
    var messageType: Int = 0
    var groupId: String? = null
    // Each bit cleared marks a property read from the JSON
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws rather than falling back to the "" default.
          senderUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderUid", "senderUid", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          messageType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageType", "messageType", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with its low three bits cleared, meaning all three keys were read. For example,
    // {"senderUid":"a","messageType":2} clears bits 1 and 2, giving -4, so the else branch runs
    // and groupId gets "".
    return if (mask == -8) {
      PushMessageReceiver.ExtraInfo(
          senderUid = senderUid as String,
          messageType = messageType,
          groupId = groupId as String
      )
    } else {
      // The parameters are the three properties, an int mask and the default-constructor marker.
      // Kotlin applies the default for each parameter whose mask bit is still set.
      val localConstructor: Constructor<PushMessageReceiver.ExtraInfo> = this.constructorRef ?:
          PushMessageReceiver.ExtraInfo::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          senderUid,
          messageType,
          groupId,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: PushMessageReceiver.ExtraInfo?) {
    // Null values are rejected, so callers that need null must wrap the adapter with nullSafe().
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("senderUid")
    stringAdapter.toJson(writer, `value`.senderUid)
    writer.name("messageType")
    intAdapter.toJson(writer, `value`.messageType)
    writer.name("groupId")
    stringAdapter.toJson(writer, `value`.groupId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PushMessageReceiver.ExtraInfo").append(')') }
}
