/*
 * Converts Account to and from JSON with Moshi, handing each field to a per-type adapter taken
 * from the Moshi instance. Reading walks the object once, matches names against options by index
 * and clears one bit of mask0 for each key seen. After the object ends, the mask picks either the
 * plain constructor or Kotlin's defaults constructor, which is looked up by reflection once and
 * cached in constructorRef. Writing emits all seven keys in a fixed order.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Account>() {
  /**
   * The order of these names fixes the indices selectName returns, so the when branches 0 to 6
   * must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "luUid", "luSessionKey",
      "accessToken", "phone", "loginType", "appId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "uid")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "luSessionKey")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "loginType")

  private val appIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appId")

  /**
   * Caches the defaults constructor. It is volatile so one thread's lookup is seen by others, and
   * a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Account>? = null

  override fun fromJson(reader: JsonReader): Account {
    // These starting values are placeholders: an absent key leaves its mask bit set, and the
    // defaults constructor then uses the declared default instead of the value passed.
    var uid: Long? = 0
    var luUid: Long? = 0
    var luSessionKey: String? = null
    var accessToken: String? = null
    var phone: String? = null
    var loginType: Int? = 0
    var appId: String? = null
    // Starts with every bit set, and bit n is cleared when the nth parameter is read, e.g. uid
    // clears bit 0 and appId clears bit 6. A repeated key overwrites the value and clears the same
    // bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws for uid, luUid, loginType and appId, while the three
          // nullable strings simply take null.
          uid = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          luUid = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("luUid", "luUid", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          luSessionKey = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          accessToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          phone = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          loginType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginType", "loginType", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all seven keys present, the low seven bits are clear, giving 0xffffff80.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Account(
          uid = uid!!,
          luUid = luUid!!,
          luSessionKey = luSessionKey,
          accessToken = accessToken,
          phone = phone,
          loginType = loginType!!,
          appId = appId as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          Account::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Example: JSON with only uid and appId leaves mask0 at 0xffffffbe, so luUid, luSessionKey,
      // accessToken, phone and loginType get their defaults; the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          uid,
          luUid,
          luSessionKey,
          accessToken,
          phone,
          loginType,
          appId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Account?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    longAdapter.toJson(writer, value.uid)
    writer.name("luUid")
    longAdapter.toJson(writer, value.luUid)
    writer.name("luSessionKey")
    stringAdapter.toJson(writer, value.luSessionKey)
    writer.name("accessToken")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("loginType")
    intAdapter.toJson(writer, value.loginType)
    writer.name("appId")
    appIdAdapter.toJson(writer, value.appId)
    writer.endObject()
  }

  /**
   * 29 is the exact length of GeneratedJsonAdapter(Account).
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Account").append(')') }
}
