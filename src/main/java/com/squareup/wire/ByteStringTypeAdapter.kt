/*
 * Converts okio ByteString values to and from Base64 JSON strings for Gson, and maps JSON null to
 * a null value in both directions.
 */
package com.squareup.wire

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import okio.ByteString
import okio.ByteString.Companion.decodeBase64

class ByteStringTypeAdapter : TypeAdapter<ByteString>() {
  @Throws(IOException::class)
  override fun read(input: JsonReader): ByteString? {
    if (input.peek() === JsonToken.NULL) {
      input.nextNull()
      return null
    }

    // okio's decodeBase64 returns null for text that is not valid Base64, so bad input reads as
    // null instead of throwing.
    return input.nextString().decodeBase64()
  }

  @Throws(IOException::class)
  override fun write(out: JsonWriter, value: ByteString?) {
    if (value == null) {
      out.nullValue()
    } else {
      out.value(value.base64())
    }
  }
}
