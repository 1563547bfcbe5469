/*
 * Reads and writes NoticeParams as a JSON object with Moshi, sending all three string fields
 * through one shared String adapter. fromJson records in a bit mask which keys it saw, then calls
 * the class's default-argument constructor, found by reflection and cached, so absent keys get
 * their declared defaults. toJson writes all three fields in a fixed order and rejects a null
 * value.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoticeParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoticeParams>() {
  /**
   * The key order fixes the indexes that selectName returns: 0 is noticeId, 1 is noticeEvent and 2
   * is noticeParams.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("noticeId", "noticeEvent", "noticeParams")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "noticeId")

  /**
   * Caches the reflected constructor on the first fromJson call; racing threads may each look it
   * up, and the later write replaces an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<NoticeParams>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NoticeParams").append(')')
  }

  override fun fromJson(reader: JsonReader): NoticeParams {
    var noticeId: String? = null
    var noticeEvent: String? = null
    var noticeParams: String? = null
    // A cleared bit marks a field that was read; set bits take the constructor's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key seen twice keeps its last value, and a JSON null throws instead of falling back to
        // the default.
        0 -> {
          noticeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noticeId",
              "noticeId", reader)
          // For example, reading only noticeId and noticeParams leaves mask0 at -6, with bits 0
          // and 2 cleared, so noticeEvent takes its default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          noticeEvent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noticeEvent",
              "noticeEvent", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          noticeParams = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noticeParams",
              "noticeParams", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested content included.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<NoticeParams> = this.constructorRef
        ?: NoticeParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Unread fields are passed as null; their set mask bits make the constructor ignore them and
    // use the defaults, and the final null fills the marker slot.
    return localConstructor.newInstance(
        noticeId,
        noticeEvent,
        noticeParams,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: NoticeParams?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("noticeId")
    stringAdapter.toJson(writer, value.noticeId)
    writer.name("noticeEvent")
    stringAdapter.toJson(writer, value.noticeEvent)
    writer.name("noticeParams")
    stringAdapter.toJson(writer, value.noticeParams)
    writer.endObject()
  }
}
