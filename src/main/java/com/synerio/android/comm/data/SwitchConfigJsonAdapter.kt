/*
 * Converts SwitchConfig to and from JSON with Moshi. fromJson walks the object once, reads each
 * known key through an adapter for its type, and clears one mask bit for each key it sees. When
 * all eleven keys were present it calls the plain constructor; otherwise it uses Kotlin's
 * default-argument constructor so that absent keys take the declared defaults. toJson writes all
 * eleven keys in the same fixed order. The option indices, the mask bits and the constructor
 * parameter order must stay aligned.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "unchecked")
public class SwitchConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SwitchConfig>() {
  /**
   * The order of keys here fixes the index that selectName returns, so index n in fromJson handles
   * the nth name and clears bit 1 shl n; reordering names without changing both breaks that
   * mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("preload_home_tab",
      "hippy_pre_request", "hippy_pre_download", "net_config", "enable_qapm", "enable_quick_match",
      "push_alert", "video_defs", "group_tab_click_interval", "tab_webview_destroy_delay",
      "use_crossing_report")

  /**
   * The same Int adapter reads and writes all four Int properties, and booleanAdapter likewise
   * serves all four Boolean ones.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "preloadHomeTab")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hippyPreDownload")

  private val netConfigAdapter: JsonAdapter<NetConfig> = moshi.adapter(NetConfig::class.java,
      emptySet(), "netConfig")

  private val pushAlertConfigAdapter: JsonAdapter<PushAlertConfig> =
      moshi.adapter(PushAlertConfig::class.java, emptySet(), "pushAlertConfig")

  private val videoSupportDefsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "videoSupportDefs")

  @Volatile
  private var constructorRef: Constructor<SwitchConfig>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"SwitchConfig"})"

  override fun fromJson(reader: JsonReader): SwitchConfig {
    // Starts with all bits set, and each key read clears its bit, so a bit still set means that
    // parameter was absent and the constructor should apply its default.
    var mask0 = -1
    var preloadHomeTab: Int? = 0
    var hippyPreRequest: Int? = 0
    // These starting values reach the constructor only while their mask bit is still set, and in
    // that case they are ignored in favour of the declared defaults, so a missing
    // hippy_pre_download still becomes true.
    var hippyPreDownload: Boolean? = false
    var netConfig: NetConfig? = null
    var enableQAPM: Boolean? = false
    var enableQuickMatch: Boolean? = false
    var pushAlertConfig: PushAlertConfig? = null
    var videoSupportDefs: List<String>? = null
    var groupTabClickInterval: Int? = 0
    var tabWebViewDestroyDelay: Int? = 0
    var useCrossingReport: Boolean? = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws the error built by Util.unexpectedNull rather than
          // falling back to the default, and a repeated key simply overwrites the earlier value.
          preloadHomeTab = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("preloadHomeTab", "preload_home_tab", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          hippyPreRequest = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hippyPreRequest", "hippy_pre_request", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          hippyPreDownload = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hippyPreDownload", "hippy_pre_download", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          netConfig = netConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("netConfig", "net_config", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          enableQAPM = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("enableQAPM", "enable_qapm", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          enableQuickMatch = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("enableQuickMatch", "enable_quick_match", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          pushAlertConfig = pushAlertConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("pushAlertConfig", "push_alert", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          videoSupportDefs = videoSupportDefsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("videoSupportDefs", "video_defs", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          groupTabClickInterval = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("groupTabClickInterval", "group_tab_click_interval", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          tabWebViewDestroyDelay = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tabWebViewDestroyDelay", "tab_webview_destroy_delay",
              reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          useCrossingReport = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("useCrossingReport", "use_crossing_report", reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // -2048 is -1 with the low eleven bits cleared, meaning every key was present, so the plain
    // constructor is called and none of the !! assertions can fail.
    if (mask0 == -2048) {
      return SwitchConfig(
          preloadHomeTab = preloadHomeTab!!,
          hippyPreRequest = hippyPreRequest!!,
          hippyPreDownload = hippyPreDownload!!,
          netConfig = netConfig!!,
          enableQAPM = enableQAPM!!,
          enableQuickMatch = enableQuickMatch!!,
          pushAlertConfig = pushAlertConfig!!,
          videoSupportDefs = videoSupportDefs!!,
          groupTabClickInterval = groupTabClickInterval!!,
          tabWebViewDestroyDelay = tabWebViewDestroyDelay!!,
          useCrossingReport = useCrossingReport!!
      )
    } else {
      // Otherwise the defaults constructor is used. For example, the input {"enable_qapm": true}
      // leaves mask0 = -1 and 0x10.inv() = -17. Bit 0x10 is clear, so enableQAPM comes from the
      // JSON, while every other set bit selects its default, giving groupTabClickInterval 7200.
      val localConstructor: Constructor<SwitchConfig> = this.constructorRef ?:
          SwitchConfig::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
          Boolean::class.java, NetConfig::class.java, Boolean::class.java, Boolean::class.java,
          PushAlertConfig::class.java, List::class.java, Int::class.java, Int::class.java,
          Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Arguments follow the property order, then the mask, then null for the
      // DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          preloadHomeTab,
          hippyPreRequest,
          hippyPreDownload,
          netConfig,
          enableQAPM,
          enableQuickMatch,
          pushAlertConfig,
          videoSupportDefs,
          groupTabClickInterval,
          tabWebViewDestroyDelay,
          useCrossingReport,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SwitchConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including ones equal to their defaults, in the same key order as
    // options, so output read back by fromJson takes the all-present path.
    writer.beginObject()
    writer.name("preload_home_tab")
    intAdapter.toJson(writer, value_.preloadHomeTab)
    writer.name("hippy_pre_request")
    intAdapter.toJson(writer, value_.hippyPreRequest)
    writer.name("hippy_pre_download")
    booleanAdapter.toJson(writer, value_.hippyPreDownload)
    writer.name("net_config")
    netConfigAdapter.toJson(writer, value_.netConfig)
    writer.name("enable_qapm")
    booleanAdapter.toJson(writer, value_.enableQAPM)
    writer.name("enable_quick_match")
    booleanAdapter.toJson(writer, value_.enableQuickMatch)
    writer.name("push_alert")
    pushAlertConfigAdapter.toJson(writer, value_.pushAlertConfig)
    writer.name("video_defs")
    videoSupportDefsAdapter.toJson(writer, value_.videoSupportDefs)
    writer.name("group_tab_click_interval")
    intAdapter.toJson(writer, value_.groupTabClickInterval)
    writer.name("tab_webview_destroy_delay")
    intAdapter.toJson(writer, value_.tabWebViewDestroyDelay)
    writer.name("use_crossing_report")
    booleanAdapter.toJson(writer, value_.useCrossingReport)
    writer.endObject()
  }
}
