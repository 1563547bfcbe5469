/*
 * Converts ReportJson to and from JSON objects with Moshi, mapping 48 fixed JSON keys to its
 * constructor parameters. fromJson accepts keys in any order, looks each one up by index, and
 * reads its value with one of four shared sub-adapters. It records in two bitmasks which keys it
 * saw. When every key was present it calls the ordinary constructor; otherwise it calls Kotlin's
 * default-argument constructor, which it finds by reflection once and then caches, so absent keys
 * take ReportJson's declared defaults. toJson writes the same keys in the same fixed order.
 */
package com.synerio.android.helper.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Apart from the cached constructor, all state is built in the constructor and never changed, and
 * readers and writers are per call, so one instance can serve concurrent fromJson and toJson
 * calls.
 */
class ReportJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ReportJson>() {
  /**
   * Each name's position here is the index selectName returns, and it must line up with the when
   * branches in fromJson and the bit each branch clears: index i below 32 is bit i of mask0, and
   * index 32 + j is bit j of mask1. Inserting a name shifts every later branch, mask bit and
   * constructor argument.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ext10", "nettype", "prev_id",
      "strategy_id", "recall", "recommend_source", "recommend_id", "related_item_id", "trace_id",
      "labelid", "businessid", "pageid", "moduleid", "indexid", "contenttype", "contentstyle",
      "contentname", "contentid", "gameplatform", "gametype", "gamename", "appid", "authortype",
      "authorname", "authorid", "resourcetype", "resourcename", "resourceid", "eventtype", "operid",
      "staytime", "completionrate", "ext1", "ext2", "ext3", "ext4", "ext5", "ext6", "ext7",
      "ext8", "ext9", "exp", "level", "recommend_docid", "sparklevel", "sparkscore",
      "recommend_extends", "businesstype")

  /**
   * One nullable String adapter serves every string key except businesstype; the trailing argument
   * is the first key that uses it.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "ext10")

  /**
   * javaObjectType asks for boxed java.lang.Long, so a JSON null becomes a Kotlin null rather than
   * failing as a primitive long would; it is shared by businessid, pageid, moduleid, indexid,
   * staytime, completionrate and sparkscore.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "businessid")

  /**
   * Types.newParameterizedType builds the Map<String, String> type at runtime because generics are
   * erased; only recommend_extends uses it.
   */
  private val recommendExtendsAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "recommend_extends")

  /**
   * Declared non-null, unlike stringAdapter, but a JSON null can still come back from it, so the
   * elvis check in fromJson is what turns that null into an error.
   */
  private val businessTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "businesstype")

  @Volatile
  private var constructorRef: Constructor<ReportJson>? = null

  /**
   * Reads one JSON object, keeping each known key's value in a local and clearing that key's mask
   * bit; after endObject it builds ReportJson by one of two routes.
   */
  override fun fromJson(reader: JsonReader): ReportJson {
    // Both masks start at -1, with all bits set, meaning every parameter still wants its default.
    // A read clears the bit even when the value is JSON null, so an explicit null is passed as
    // null while an absent key takes the default.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    var ext10: String? = null
    var nettype: String? = null
    var prevId: String? = null
    var strategyId: String? = null
    var recall: String? = null
    var recommendSource: String? = null
    var recommendId: String? = null
    var relatedItemId: String? = null
    var traceId: String? = null
    var labelid: String? = null
    var businessid: Long? = null
    var pageid: Long? = null
    var moduleid: Long? = null
    var indexid: Long? = null
    var contenttype: String? = null
    var contentstyle: String? = null
    var contentname: String? = null
    var contentid: String? = null
    var gameplatform: String? = null
    var gametype: String? = null
    var gamename: String? = null
    var appid: String? = null
    var authortype: String? = null
    var authorname: String? = null
    var authorid: String? = null
    var resourcetype: String? = null
    var resourcename: String? = null
    var resourceid: String? = null
    var eventtype: String? = null
    var operid: String? = null
    var staytime: Long? = null
    var completionrate: Long? = null
    var ext1: String? = null
    var ext2: String? = null
    var ext3: String? = null
    var ext4: String? = null
    var ext5: String? = null
    var ext6: String? = null
    var ext7: String? = null
    var ext8: String? = null
    var ext9: String? = null
    var exp: String? = null
    var level: String? = null
    var recommend_docid: String? = null
    var sparklevel: String? = null
    var sparkscore: Long? = null
    var recommendExtends: Map<String, String>? = null
    var businesstype: String? = null
    // A repeated key is read again and overwrites the earlier value; its bit is already clear, so
    // clearing it again changes nothing.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ext10 = stringAdapter.fromJson(reader)
          // 0xffff_fffe has only bit 0 clear; the literal is a Long in Kotlin, so toInt() keeps
          // its low 32 bits. Each later branch clears the next bit up; for example, index 10
          // (businessid) uses 0xffff_fbff, which clears 0x400.
          mask0 = mask0 and 0xffff_fffe.toInt()
        }
        1 -> {
          nettype = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_fffd.toInt()
        }
        2 -> {
          prevId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_fffb.toInt()
        }
        3 -> {
          strategyId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_fff7.toInt()
        }
        4 -> {
          recall = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_ffef.toInt()
        }
        5 -> {
          recommendSource = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_ffdf.toInt()
        }
        6 -> {
          recommendId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_ffbf.toInt()
        }
        7 -> {
          relatedItemId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_ff7f.toInt()
        }
        8 -> {
          traceId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_feff.toInt()
        }
        9 -> {
          labelid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_fdff.toInt()
        }
        10 -> {
          businessid = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_fbff.toInt()
        }
        11 -> {
          pageid = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_f7ff.toInt()
        }
        12 -> {
          moduleid = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_efff.toInt()
        }
        13 -> {
          indexid = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_dfff.toInt()
        }
        14 -> {
          contenttype = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_bfff.toInt()
        }
        15 -> {
          contentstyle = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff_7fff.toInt()
        }
        16 -> {
          contentname = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffe_ffff.toInt()
        }
        17 -> {
          contentid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffd_ffff.toInt()
        }
        18 -> {
          gameplatform = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffb_ffff.toInt()
        }
        19 -> {
          gametype = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7_ffff.toInt()
        }
        20 -> {
          gamename = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffef_ffff.toInt()
        }
        21 -> {
          appid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdf_ffff.toInt()
        }
        22 -> {
          authortype = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbf_ffff.toInt()
        }
        23 -> {
          authorname = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7f_ffff.toInt()
        }
        24 -> {
          authorid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeff_ffff.toInt()
        }
        25 -> {
          resourcetype = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdff_ffff.toInt()
        }
        26 -> {
          resourcename = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbff_ffff.toInt()
        }
        27 -> {
          resourceid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ff_ffff.toInt()
        }
        28 -> {
          eventtype = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xefff_ffff.toInt()
        }
        29 -> {
          operid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfff_ffff.toInt()
        }
        30 -> {
          staytime = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfff_ffff.toInt()
        }
        31 -> {
          completionrate = longAdapter.fromJson(reader)
          // Bit 31 is the sign bit, and 0x7fff_ffff already fits in an Int, so no toInt() is
          // needed; once all 32 of these keys are read, mask0 is 0.
          mask0 = mask0 and 0x7fff_ffff
        }
        // From index 32 the bit numbers restart at 0 in mask1, written as inverted single bits:
        // ext1 clears 0x1, and sparkscore at index 45 clears 0x2000 (bit 13).
        32 -> ext1 = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x1.inv() }
        33 -> ext2 = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x2.inv() }
        34 -> ext3 = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x4.inv() }
        35 -> ext4 = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x8.inv() }
        36 -> ext5 = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x10.inv() }
        37 -> ext6 = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x20.inv() }
        38 -> ext7 = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x40.inv() }
        39 -> ext8 = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x80.inv() }
        40 -> ext9 = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x100.inv() }
        41 -> exp = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x200.inv() }
        42 -> level = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x400.inv() }
        43 -> recommend_docid = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x800.inv() }
        44 -> sparklevel = stringAdapter.fromJson(reader).also { mask1 = mask1 and 0x1000.inv() }
        45 -> sparkscore = longAdapter.fromJson(reader).also { mask1 = mask1 and 0x2000.inv() }
        46 -> recommendExtends = recommendExtendsAdapter.fromJson(reader).also { mask1 = mask1 and
            0x4000.inv() }
        47 -> {
          // A businesstype key holding JSON null throws the exception Util.unexpectedNull builds,
          // which names the property, the JSON key and the reader's path; the bit is cleared only
          // after a non-null value has been read.
          businesstype = businessTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "businesstype", "businesstype", reader)
          mask1 = mask1 and 0x8000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value unread; skipValue consumes it, including any
          // nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All 48 keys were seen only when mask0 is 0 and mask1 keeps just its unused high 16 bits,
    // 0xffff0000; then no defaults are needed and the ordinary constructor is called without
    // reflection.
    if (mask0 == 0 && mask1 == 0xffff0000.toInt()) {
      // On this path businesstype is non-null, because bit 0x8000 of mask1 is cleared only after
      // branch 47 has read a non-null value, so the cast cannot fail.
      @Suppress("UNCHECKED_CAST")
      return ReportJson(
        ext10 = ext10,
        nettype = nettype,
        prevId = prevId,
        strategyId = strategyId,
        recall = recall,
        recommendSource = recommendSource,
        recommendId = recommendId,
        relatedItemId = relatedItemId,
        traceId = traceId,
        labelId = labelid,
        businessId = businessid,
        pageId = pageid,
        moduleId = moduleid,
        indexId = indexid,
        contentType = contenttype,
        contentStyle = contentstyle,
        contentName = contentname,
        contentId = contentid,
        gamePlatform = gameplatform,
        gameType = gametype,
        gameName = gamename,
        appId = appid,
        authorType = authortype,
        authorName = authorname,
        authorId = authorid,
        resourceType = resourcetype,
        resourceName = resourcename,
        resourceId = resourceid,
        eventType = eventtype,
        operId = operid,
        stayTime = staytime,
        completionRate = completionrate,
        ext1 = ext1,
        ext2 = ext2,
        ext3 = ext3,
        ext4 = ext4,
        ext5 = ext5,
        ext6 = ext6,
        ext7 = ext7,
        ext8 = ext8,
        ext9 = ext9,
        exp = exp,
        level = level,
        recommendDocId = recommend_docid,
        sparkLevel = sparklevel,
        sparkScore = sparkscore,
        recommendExtends = recommendExtends,
        businessType = businesstype as String
      )
    } else {
      // Kotlin's synthetic constructor takes the 48 parameters, then one Int mask per 32
      // parameters, then a DefaultConstructorMarker; a set bit makes it use the declared default
      // for that position. The type list must match ReportJson's parameters exactly, with boxed
      // Long and raw Map, or getDeclaredConstructor throws.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ReportJson> = this.constructorRef ?:
          ReportJson::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
          Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
          Long::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
          Map::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Example: JSON holding only trace_id and businesstype leaves mask0 as 0xfffffeff and mask1
      // as 0xffff7fff. The other 46 arguments passed here are then ignored in favour of their
      // defaults, and the marker argument is passed as null.
      return localConstructor.newInstance(
          ext10,// 0
          nettype,// 1
          prevId,// 2
          strategyId,// 3
          recall,// 4
          recommendSource,// 5
          recommendId,// 6
          relatedItemId,// 7
          traceId,// 8
          labelid,// 9
          businessid,// 10
          pageid,// 11
          moduleid,// 12
          indexid,// 13
          contenttype,// 14
          contentstyle,// 15
          contentname,// 16
          contentid,// 17
          gameplatform,// 18
          gametype,// 19
          gamename,// 20
          appid,// 21
          authortype,// 22
          authorname,// 23
          authorid,// 24
          resourcetype,// 25
          resourcename,// 26
          resourceid,// 27
          eventtype,// 28
          operid,// 29
          staytime,// 30
          completionrate,// 31
          ext1,// 32
          ext2,// 33
          ext3,// 34
          ext4,// 35
          ext5,// 36
          ext6,// 37
          ext7,// 38
          ext8,// 39
          ext9,// 40
          exp,// 41
          level,// 42
          recommend_docid,// 43
          sparklevel,// 44
          sparkscore,// 45
          recommendExtends,// 46
          businesstype,// 47
          mask0,// We pass the mask for parameters with default values into the constructor.
          mask1,// We pass the mask for parameters with default values into the constructor.
          null // Default initialized
      )
    }
  }

  /**
   * Writes every property under its JSON key, in the options order; null properties go out as JSON
   * null through the sub-adapters, so whether they appear depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: ReportJson?) {
    // A null ReportJson is rejected here instead of being written as null; wrapping the adapter
    // with nullSafe() handles that case before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ext10")
    stringAdapter.toJson(writer, value_.ext10)
    writer.name("nettype")
    stringAdapter.toJson(writer, value_.nettype)
    writer.name("prev_id")
    stringAdapter.toJson(writer, value_.prevId)
    writer.name("strategy_id")
    stringAdapter.toJson(writer, value_.strategyId)
    writer.name("recall")
    stringAdapter.toJson(writer, value_.recall)
    writer.name("recommend_source")
    stringAdapter.toJson(writer, value_.recommendSource)
    writer.name("recommend_id")
    stringAdapter.toJson(writer, value_.recommendId)
    writer.name("related_item_id")
    stringAdapter.toJson(writer, value_.relatedItemId)
    writer.name("trace_id")
    stringAdapter.toJson(writer, value_.traceId)
    writer.name("labelid")
    stringAdapter.toJson(writer, value_.labelId)
    writer.name("businessid")
    longAdapter.toJson(writer, value_.businessId)
    writer.name("pageid")
    longAdapter.toJson(writer, value_.pageId)
    writer.name("moduleid")
    longAdapter.toJson(writer, value_.moduleId)
    writer.name("indexid")
    longAdapter.toJson(writer, value_.indexId)
    writer.name("contenttype")
    stringAdapter.toJson(writer, value_.contentType)
    writer.name("contentstyle")
    stringAdapter.toJson(writer, value_.contentStyle)
    writer.name("contentname")
    stringAdapter.toJson(writer, value_.contentName)
    writer.name("contentid")
    stringAdapter.toJson(writer, value_.contentId)
    writer.name("gameplatform")
    stringAdapter.toJson(writer, value_.gamePlatform)
    writer.name("gametype")
    stringAdapter.toJson(writer, value_.gameType)
    writer.name("gamename")
    stringAdapter.toJson(writer, value_.gameName)
    writer.name("appid")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("authortype")
    stringAdapter.toJson(writer, value_.authorType)
    writer.name("authorname")
    stringAdapter.toJson(writer, value_.authorName)
    writer.name("authorid")
    stringAdapter.toJson(writer, value_.authorId)
    writer.name("resourcetype")
    stringAdapter.toJson(writer, value_.resourceType)
    writer.name("resourcename")
    stringAdapter.toJson(writer, value_.resourceName)
    writer.name("resourceid")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("eventtype")
    stringAdapter.toJson(writer, value_.eventType)
    writer.name("operid")
    stringAdapter.toJson(writer, value_.operId)
    writer.name("staytime")
    longAdapter.toJson(writer, value_.stayTime)
    writer.name("completionrate")
    longAdapter.toJson(writer, value_.completionRate)
    writer.name("ext1")
    stringAdapter.toJson(writer, value_.ext1)
    writer.name("ext2")
    stringAdapter.toJson(writer, value_.ext2)
    writer.name("ext3")
    stringAdapter.toJson(writer, value_.ext3)
    writer.name("ext4")
    stringAdapter.toJson(writer, value_.ext4)
    writer.name("ext5")
    stringAdapter.toJson(writer, value_.ext5)
    writer.name("ext6")
    stringAdapter.toJson(writer, value_.ext6)
    writer.name("ext7")
    stringAdapter.toJson(writer, value_.ext7)
    writer.name("ext8")
    stringAdapter.toJson(writer, value_.ext8)
    writer.name("ext9")
    stringAdapter.toJson(writer, value_.ext9)
    writer.name("exp")
    stringAdapter.toJson(writer, value_.exp)
    writer.name("level")
    stringAdapter.toJson(writer, value_.level)
    writer.name("recommend_docid")
    stringAdapter.toJson(writer, value_.recommendDocId)
    writer.name("sparklevel")
    stringAdapter.toJson(writer, value_.sparkLevel)
    writer.name("sparkscore")
    longAdapter.toJson(writer, value_.sparkScore)
    writer.name("recommend_extends")
    recommendExtendsAdapter.toJson(writer, value_.recommendExtends)
    writer.name("businesstype")
    businessTypeAdapter.toJson(writer, value_.businessType)
    writer.endObject()
  }

  /**
   * Returns GeneratedJsonAdapter(ReportJson); 32 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ReportJson").append(')')
  }
}
